/*
 * Links a vertex shader and a pixel shader into an OpenGL ES 2.0 program and records named shader
 * inputs in three lists: vertex attributes, uniforms tied to an EFixedShaderInput kind, and
 * texture samplers. Create must succeed before any Add*Input call, because the locations are
 * looked up on programID. Set then activates the program and pushes every recorded input from the
 * shared ISGlobal.programState (vertex buffer, matrices, lights, material, camera, textures).
 * Release deletes the GL program and forgets all inputs, so they must be added again after another
 * Create.
 */
package com.seldedor.android.is;

import android.opengl.GLES20;

import java.util.ArrayList;

public class CGLProgram
{
public enum EFixedShaderInput
{
FSI_WORLD,
FSI_VIEW,
FSI_PROJECTION,
FSI_TRANSFORMATION,
FSI_VIEWMULPROJ,
FSI_BLENDMATRICES,
FSI_FIRSTBLENDMATRIX,
FSI_DIRECTIONALLIGHT_DIRECTION,
FSI_DIRECTIONALLIGHT_LOCALDIRECTION,
FSI_DIRECTIONALLIGHT_DIFFUSE,
FSI_DIRECTIONALLIGHT_AMBIENT,
FSI_DIRECTIONALLIGHT_SPECULAR,
FSI_POINTLIGHT_POSITION,
FSI_POINTLIGHT_LOCALPOSITION,
FSI_POINTLIGHT_DIFFUSE,
FSI_POINTLIGHT_AMBIENT,
FSI_POINTLIGHT_SPECULAR,
FSI_POINTLIGHT_ATTENUATIONRANGE,
FSI_SPOTLIGHT_POSITION,
FSI_SPOTLIGHT_LOCALPOSITION,
FSI_SPOTLIGHT_DIRECTION,
FSI_SPOTLIGHT_LOCALDIRECTION,
FSI_SPOTLIGHT_DIFFUSE,
FSI_SPOTLIGHT_AMBIENT,
FSI_SPOTLIGHT_SPECULAR,
FSI_SPOTLIGHT_ATTENUATIONRANGE,
FSI_SPOTLIGHT_THETAPHIFALLOF,
FSI_MATERIAL_EMISSIVE,
FSI_EYEPOINT,
FSI_EYEPOINTLOCAL,
FSI_LOOKATVECTOR,
FSI_LOOKATVECTORLOCAL,
FSI_TIME,
};

//class-variables
protected int programID;
protected boolean bCreated;
protected CShader vertexShader;
protected CShader pixelShader;
/**
 * This is the upper limit on how many blend matrices FSI_BLENDMATRICES uploads.
 */
public int iMaxNumBones;
/**
 * When this is false, the blend matrices are packed into m_SkinArray and sent as vec4 values
 * instead of as separate mat4 uniforms.
 */
public boolean bUseMatrixForShaders;

protected ArrayList<SFixInput> fixedInputs;
protected ArrayList<SAttribInput> attribInputs;
protected ArrayList<STextureInput> textureInputs;

private CVector3 m_v3_1;
private CVector3 m_v3_2;
private float[] m_SkinArray;
private int m_iNumSkinArray;

public CGLProgram()
{
programID = 0;
bCreated = false;
iMaxNumBones = 60;
bUseMatrixForShaders = true;

fixedInputs = new ArrayList<>();
attribInputs = new ArrayList<>();
textureInputs = new ArrayList<>();

m_v3_1 = new CVector3();
m_v3_2 = new CVector3();
m_SkinArray = null;
m_iNumSkinArray = 0;

return;
}

/**
 * Returns false if a program already exists, if glCreateProgram returns 0, or if linking fails. A
 * failed link deletes the new program. The shaders are stored only on success.
 */
public boolean Create(CShader vs, CShader ps)
{
boolean bRet = false;

if(bCreated)
    return bRet;

int[] linkStatus = new int[1];
programID = GLES20.glCreateProgram();

if(programID != 0)
{
GLES20.glAttachShader(programID, vs.GetShaderID());
GLES20.glAttachShader(programID, ps.GetShaderID());

GLES20.glLinkProgram(programID);
GLES20.glGetProgramiv(programID, GLES20.GL_LINK_STATUS, linkStatus, 0);

if(linkStatus[0] == 0)
{
GLES20.glDeleteProgram(programID);
return bRet;
}

vertexShader = vs;
pixelShader = ps;

bCreated = true;
bRet = true;
}

return bRet;
}

/**
 * The program is judged valid when GL_VALIDATE_STATUS is nonzero after glValidateProgram.
 */
public boolean ValidateProgram()
{
boolean bRet = false;

GLES20.glValidateProgram(programID);
int[] validStatus = new int[1];
GLES20.glGetProgramiv(programID, GLES20.GL_VALIDATE_STATUS, validStatus, 0);

bRet = (validStatus[0] != 0);
return bRet;
}

public void Release()
{
if(bCreated)
{
GLES20.glDeleteProgram(programID);
bCreated = false;
programID = 0;

attribInputs.clear();
fixedInputs.clear();
textureInputs.clear();
}

return;
}

/**
 * The active program id is cached in ISGlobal.programState, so a program that is already current
 * is not rebound.
 */
public void SetProgram()
{
if(ISGlobal.programState.currentProgram == programID)
return; //already active

GLES20.glUseProgram(programID);
ISGlobal.programState.currentProgram = programID;

return;
}

/**
 * Only valid locations are recorded, but the raw location is returned either way, including a
 * negative value for an unknown name. Set later applies start, size and stride to the shared
 * vertex buffer.
 */
public int AddAttributeInput(String inputName, int start, int size, int stride)
{
int h = GLES20.glGetAttribLocation(programID, inputName);
if(h >= 0 && h != GLES20.GL_INVALID_VALUE && h != GLES20.GL_INVALID_OPERATION)
{
SAttribInput sai = new SAttribInput();
sai.size = size;
sai.start = start;
sai.stride = stride;
sai.handle = h;
attribInputs.add(sai);
}

return h;
}

public void DisableAttributeInputs()
{
int dwNum = attribInputs.size();

for(int i=0; i<dwNum; i++)
{
SAttribInput sai = attribInputs.get(i);
GLES20.glDisableVertexAttribArray(sai.handle);
}

return;
}

/**
 * Returns 1 when the uniform exists and -5 when it does not.
 */
public int AddFixedInput(String inputName, EFixedShaderInput fi)
{
int iRet = -5;
int h = GLES20.glGetUniformLocation(programID, inputName);
if(h >= 0 && h != GLES20.GL_INVALID_VALUE && h != GLES20.GL_INVALID_OPERATION)
{
SFixInput sfi = new SFixInput();
sfi.fxInput = fi;
sfi.handle = h;
fixedInputs.add(sfi);
iRet = 1;
}

return iRet;
}

/**
 * Must be called before Set when bUseMatrixForShaders is false. sizeV4 counts vec4 values, so 60
 * bones need at least 240, because each matrix takes 16 floats.
 */
public void PrepareForSkin(int sizeV4)
{
m_SkinArray = new float[sizeV4 * 4];
m_iNumSkinArray = sizeV4;
}

/**
 * Set binds the texture at index iStage of programState.pTextures to texture unit iStage and
 * points this sampler at that unit.
 */
public int AddTextureInput(String inputName, int iStage)
{
int h = GLES20.glGetUniformLocation(programID, inputName);
if(h >= 0 && h != GLES20.GL_INVALID_VALUE && h != GLES20.GL_INVALID_OPERATION)
{
STextureInput ti = new STextureInput();
ti.handle = h;
ti.stage = iStage;
textureInputs.add(ti);
}

return h;
}

public int GetInputLocation(String inputName)
{
int h = GLES20.glGetUniformLocation(programID, inputName);
if(h >= 0 && h != GLES20.GL_INVALID_VALUE && h != GLES20.GL_INVALID_OPERATION)
return h;

return -5;
}

/**
 * Each directional-light kind keeps its own counter, so repeated inputs of one kind take
 * successive directional lights in pLights order. Direction and local direction share one counter.
 */
public void Set()
{
boolean bInverse = false;
CMatrix mInverse = new CMatrix();
SFixInput sfi;
SAttribInput sai;
int iTmp;
int iNumDirLightDir = 0;
int iNumDirLightDif = 0;
int iNumDirLightAmb = 0;
int iNumDirLightSpec = 0;

SetProgram();

int dwNum = attribInputs.size();
int i;
for(i=0; i<dwNum; i++)
{
sai = attribInputs.get(i);
// The buffer position selects where this attribute's data starts for glVertexAttribPointer.
ISGlobal.programState.vertexBuffer.position(sai.start);
GLES20.glVertexAttribPointer(sai.handle, sai.size, GLES20.GL_FLOAT, false, sai.stride, ISGlobal.programState.vertexBuffer);
GLES20.glEnableVertexAttribArray(sai.handle);
}

dwNum = fixedInputs.size();
for(i=0; i<dwNum; i++)
{
sfi = fixedInputs.get(i);

switch(sfi.fxInput)
{
case FSI_WORLD:
GLES20.glUniformMatrix4fv(sfi.handle, 1, false, ISGlobal.programState.mWorld.m, 0);
break;
case FSI_VIEW:
GLES20.glUniformMatrix4fv(sfi.handle, 1, false, ISGlobal.programState.mView.m, 0);
break;
case FSI_PROJECTION:
GLES20.glUniformMatrix4fv(sfi.handle, 1, false, ISGlobal.programState.mProjection.m, 0);
break;
case FSI_VIEWMULPROJ:
GLES20.glUniformMatrix4fv(sfi.handle, 1, false, ISGlobal.programState.mVxP.m, 0);
break;
case FSI_TRANSFORMATION:
// Multiply receives mTransformation as its third argument, and that matrix is what gets uploaded.
ISGlobal.programState.mWorld.Multiply(ISGlobal.programState.mVxP, ISGlobal.programState.mTransformation);
GLES20.glUniformMatrix4fv(sfi.handle, 1, false, ISGlobal.programState.mTransformation.m, 0);
break;
case FSI_BLENDMATRICES:
if(ISGlobal.programState.pBlendMats == null)
break;

// For example, with 80 blend matrices and iMaxNumBones at 60, only 60 are uploaded.
int iMaxBones = ISGlobal.programState.iNumBlendMatrices;
if(iMaxBones > iMaxNumBones)
    iMaxBones = iMaxNumBones;

if(bUseMatrixForShaders)
{
for(int j=0; j < iMaxBones; j++)
{
// Bone j is written to location handle + j, one mat4 at a time.
GLES20.glUniformMatrix4fv(sfi.handle + j, 1, false, ISGlobal.programState.pBlendMats[j].m, 0);
}
}
else
{
float[] m;
for(int j=0; j < iMaxBones; j++)
{
m = ISGlobal.programState.pBlendMats[j].m;
System.arraycopy(m, 0, m_SkinArray, j * 16, m.length);
}
// All m_iNumSkinArray vec4 values are sent, including entries past the bones copied this frame.
GLES20.glUniform4fv(sfi.handle, m_iNumSkinArray, m_SkinArray, 0);
}
break;
case FSI_FIRSTBLENDMATRIX:
ISGlobal.programState.pBlendMats[0].Multiply(ISGlobal.programState.mVxP, ISGlobal.programState.mTransformation);
GLES20.glUniformMatrix4fv(sfi.handle, 1, false, ISGlobal.programState.mTransformation.m, 0);
break;
case FSI_MATERIAL_EMISSIVE:
// Element 0 of the color array becomes the fourth component and elements 1 to 3 the first three.
GLES20.glUniform4f(sfi.handle, ISGlobal.programState.pMaterial.Emissive[1],
                                ISGlobal.programState.pMaterial.Emissive[2],
                                ISGlobal.programState.pMaterial.Emissive[3],
                                ISGlobal.programState.pMaterial.Emissive[0]);
break;
case FSI_DIRECTIONALLIGHT_DIRECTION:
iTmp = 0;
for(int j=0; j < ISGlobal.programState.iNumLights; j++)
{
if(ISGlobal.programState.pLights[j].type == CLight.ELightType.LT_DIRECTIONAL)
{
if(iTmp == iNumDirLightDir)
{
CVector3 v = ISGlobal.programState.pLights[j].vDirection;
GLES20.glUniform3f(sfi.handle, v.X, v.Y, v.Z);
iNumDirLightDir++;
break;
}
iTmp++;
}
}
break;
case FSI_DIRECTIONALLIGHT_LOCALDIRECTION:
iTmp = 0;
// The world inverse is computed at most once per Set call and reused by later local-space inputs.
if(!bInverse)
{
ISGlobal.programState.mWorld.Inverse(mInverse);
bInverse = true;
}

for(int j=0; j< ISGlobal.programState.iNumLights; j++)
{
if(ISGlobal.programState.pLights[j].type == CLight.ELightType.LT_DIRECTIONAL)
{
if(iTmp == iNumDirLightDir)
{
// The last argument differs from the eye-point case, which passes 1 where this passes 0.
mInverse.MultiplyV3(ISGlobal.programState.pLights[j].vDirection, m_v3_1, 0);
m_v3_1.Normalize();
GLES20.glUniform3f(sfi.handle, m_v3_1.X, m_v3_1.Y, m_v3_1.Z);
iNumDirLightDir++;
break;
}
iTmp++;
}
}
break;
case FSI_DIRECTIONALLIGHT_DIFFUSE:
iTmp = 0;
for(int j=0; j< ISGlobal.programState.iNumLights; j++)
{
if(ISGlobal.programState.pLights[j].type == CLight.ELightType.LT_DIRECTIONAL)
{
if(iTmp == iNumDirLightDif)
{
float[] fa = ISGlobal.programState.pLights[j].Diffuse;
float[] fam = ISGlobal.programState.pMaterial.Diffuse;
// The light color is multiplied by the material color per channel, and the fourth component is the
// material's element 0.
GLES20.glUniform4f(sfi.handle,  fa[1] * fam[1],
                                fa[2] * fam[2],
                                fa[3] * fam[3],
                                ISGlobal.programState.pMaterial.Diffuse[0]);
iNumDirLightDif++;
break;
}
iTmp++;
}
}
break;
case FSI_DIRECTIONALLIGHT_AMBIENT:
iTmp = 0;
for(int j=0; j < ISGlobal.programState.iNumLights; j++)
{
if(ISGlobal.programState.pLights[j].type == CLight.ELightType.LT_DIRECTIONAL)
{
if(iTmp == iNumDirLightAmb)
{
float[] fa = ISGlobal.programState.pLights[j].Ambient;
float[] fam = ISGlobal.programState.pMaterial.Ambient;

GLES20.glUniform4f(sfi.handle,  fa[1] * fam[1],
        fa[2] * fam[2],
        fa[3] * fam[3],
        ISGlobal.programState.pMaterial.Ambient[0]);
iNumDirLightAmb++;
break;
}
iTmp++;
}
}
break;
case FSI_DIRECTIONALLIGHT_SPECULAR:
iTmp = 0;
for(int j=0; j < ISGlobal.programState.iNumLights; j++)
{
if(ISGlobal.programState.pLights[j].type == CLight.ELightType.LT_DIRECTIONAL)
{
if(iTmp == iNumDirLightSpec)
{
float[] fa = ISGlobal.programState.pLights[j].Specular;
float[] fam = ISGlobal.programState.pMaterial.Specular;
GLES20.glUniform4f(sfi.handle,  fa[1] * fam[1],
                                fa[2] * fam[2],
                                fa[3] * fam[3],
                                ISGlobal.programState.pMaterial.Power);
iNumDirLightSpec++;
break;
}
iTmp++;
}
}
break;
case FSI_EYEPOINT:
ISGlobal.programState.pCamera.GetEyePoint(m_v3_1);
GLES20.glUniform3f(sfi.handle, m_v3_1.X, m_v3_1.Y, m_v3_1.Z);
break;
case FSI_EYEPOINTLOCAL:
if(!bInverse)
{
ISGlobal.programState.mWorld.Inverse(mInverse);
bInverse = true;
}

ISGlobal.programState.pCamera.GetEyePoint(m_v3_1);
mInverse.MultiplyV3(m_v3_1, m_v3_2, 1);
GLES20.glUniform3f(sfi.handle, m_v3_2.X, m_v3_2.Y, m_v3_2.Z);
break;
default:
    break;
}
}

dwNum = textureInputs.size();
for(i=0; i<dwNum; i++)
{
STextureInput ti = textureInputs.get(i);
// Texture units are chosen by stage, so stage 2 uses GL_TEXTURE2 and the sampler is set to 2.
GLES20.glActiveTexture(GLES20.GL_TEXTURE0 + ti.stage);
GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, ISGlobal.programState.pTextures[ti.stage]);
GLES20.glUniform1i(ti.handle, ti.stage);
}

return;
}

public class SAttribInput
{
int handle;
int start;
int size;
int stride;
}

public class SFixInput
{
EFixedShaderInput fxInput;
int handle;
}

public class STextureInput
{
int stage;
int handle;
}
}
