package com.seldedor.android.is;

/**
 * Options for C3DModel.Load. Materials and normals are never loaded by the game (materials come
 * from SetMaterials and the vertex layout stays position + uv), so only bRegisterFrames is acted on:
 * when set, the model's frames are handed to pAnimMixer; otherwise pAnimMixer is ignored.
 */
public class SLoadModelOptions
{
public boolean bLoadMaterials;
public boolean bLoadNormals;
public boolean bRegisterFrames;
public CAnimationMixer pAnimMixer;
}
