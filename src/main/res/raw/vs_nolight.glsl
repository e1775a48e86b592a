// Unlit vertex shader: position by the world x view x projection matrix, texture coordinates passed on.
uniform mat4 u_mTransformation;

attribute vec4 a_Position;
attribute vec2 a_TextureCoordinates;

varying vec2 v_TextureCoordinates;

void main()
{
    v_TextureCoordinates = a_TextureCoordinates;
    gl_Position = u_mTransformation * a_Position;
}
