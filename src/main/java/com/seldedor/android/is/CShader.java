package com.seldedor.android.is;

import android.opengl.GLES20;

//one compiled GLSL shader, attached to a CGLProgram
public class CShader
{
//class-variables
protected int shaderID;

public CShader()
{
shaderID = 0;
return;
}

public boolean CreateVertexShader(String src)
{
return Create(GLES20.GL_VERTEX_SHADER, src);
}

public boolean CreatePixelShader(String src)
{
return Create(GLES20.GL_FRAGMENT_SHADER, src);
}

public int GetShaderID()
{
return shaderID;
}

//on a compile error the shader object is deleted and the id stays 0
protected boolean Create(int iType, String src)
{
int[] compileStatus = new int[1];

shaderID = GLES20.glCreateShader(iType);
if(shaderID == 0)
return false;

GLES20.glShaderSource(shaderID, src);
GLES20.glCompileShader(shaderID);
GLES20.glGetShaderiv(shaderID, GLES20.GL_COMPILE_STATUS, compileStatus, 0);
if(compileStatus[0] == 0)
{
GLES20.glDeleteShader(shaderID);
shaderID = 0;
return false;
}

return true;
}
}
