package com.seldedor.android.is;

/**
 * One track of a CAnimationController, returned live by GetTrack: fTime is the current time in the
 * set (wrapping at fMaxTime, or held at the stop position) and fMaxTime the set's length.
 */
public class SAnimationTrack
{
public float fTime;
public float fMaxTime;

CAnimationSet pSet;
float fSpeed = 1.0f;
float fStopPosition = -1.0f;	// negative: no stop position
float fWeight = 1.0f;
float fFadeStartWeight;			// weight when the current fade began (tracks fading out)
float fFadeTime;				// fade-in length in seconds (track 0 only), 0 when not fading
}
