package com.seldedor.android.is;

//a light for CGLProgram's light inputs; colours are [A, R, G, B]
public class CLight
{
public enum ELightType
{
LT_DIRECTIONAL,
};

public ELightType type = ELightType.LT_DIRECTIONAL;
public CVector3 vDirection = new CVector3();
public float[] Diffuse = new float[4];
public float[] Ambient = new float[4];
public float[] Specular = new float[4];
}
