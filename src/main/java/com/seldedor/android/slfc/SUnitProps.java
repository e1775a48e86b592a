/*
 * Holds a unit's health, damage, width, speed and range, all starting at zero.
 */
package com.seldedor.android.slfc;

public class SUnitProps
{
    public float fMaxHP = 0.0f;
    public float fHP = 0.0f;
    public float fDamage = 0.0f;
    public float fWidth = 0.0f;
    public float fSpeed = 0.0f;
    public float fRange = 0.0f;
}
