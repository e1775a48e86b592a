// Unlit fragment shader: the texture times the material's emissive colour (rgb, alpha).
precision mediump float;

uniform sampler2D u_TextureUnit;
uniform vec4 u_Color;

varying vec2 v_TextureCoordinates;

void main()
{
    gl_FragColor = texture2D(u_TextureUnit, v_TextureCoordinates) * u_Color;
}
