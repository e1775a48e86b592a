package com.seldedor.android.is;

import java.util.ArrayList;

/**
 * Plays animation sets on tracks over a shared CAnimationMixer. Track 0 is the first one added, or
 * the one FadeToAnimSet fades in. Update advances the tracks and poses the mixer's frames at once,
 * so a controller sharing its mixer with others re-poses with Update(0) right before its own draw.
 */
public class CAnimationController
{
protected CAnimationMixer m_pMixer;
protected ArrayList<SAnimationTrack> m_Tracks = new ArrayList<>();

public CAnimationController(CAnimationMixer pMixer)
{
m_pMixer = pMixer;
}

public void AddTrack(CAnimationSet as)
{
m_Tracks.add(NewTrack(as));
}

private SAnimationTrack NewTrack(CAnimationSet as)
{
SAnimationTrack t = new SAnimationTrack();
t.pSet = as;
t.fMaxTime = as.GetMaxTime();
return t;
}

/** Removes every track, with its speed and stop position. */
public void ResetTracks()
{
m_Tracks.clear();
}

/**
 * Makes as track 0 at once, from time 0, and fades it in over fFadeSec while the other tracks
 * fade out and are then dropped. Nothing happens when as already is track 0 (playing or fading
 * in), since callers ask for it every frame.
 */
public void FadeToAnimSet(CAnimationSet as, float fFadeSec)
{
if(!m_Tracks.isEmpty() && m_Tracks.get(0).pSet == as)
return;

for(SAnimationTrack t : m_Tracks)
t.fFadeStartWeight = t.fWeight;

SAnimationTrack t = NewTrack(as);
if(fFadeSec > 0.0f)
{
t.fWeight = 0.0f;
t.fFadeTime = fFadeSec;
}
else
m_Tracks.clear();
m_Tracks.add(0, t);
}

public void SetSpeed(int iTrack, float fSpeed)
{
m_Tracks.get(iTrack).fSpeed = fSpeed;
}

/** The track holds at fTime once it reaches it, instead of wrapping at the set's length. */
public void SetStopPosition(int iTrack, float fTime)
{
m_Tracks.get(iTrack).fStopPosition = fTime;
}

public SAnimationTrack GetTrack(int iTrack)
{
return m_Tracks.get(iTrack);
}

/** Advances every track by fDeltaTime x its speed, moves any fade on, then poses the mixer's frames. */
public void Update(float fDeltaTime)
{
int iNum = m_Tracks.size();
float fTime;
SAnimationTrack t;

for(int i=0; i<iNum; i++)
{
t = m_Tracks.get(i);
fTime = t.fTime + fDeltaTime * t.fSpeed;
if(t.fStopPosition >= 0.0f && t.fTime <= t.fStopPosition && fTime >= t.fStopPosition)
fTime = t.fStopPosition;
else if(t.fMaxTime > 0.0f && fTime >= t.fMaxTime)
fTime %= t.fMaxTime;
t.fTime = fTime;
}

if(iNum > 0 && m_Tracks.get(0).fFadeTime > 0.0f)
{
t = m_Tracks.get(0);
t.fWeight += fDeltaTime / t.fFadeTime;
if(t.fWeight >= 1.0f)
{
t.fWeight = 1.0f;
t.fFadeTime = 0.0f;
m_Tracks.subList(1, iNum).clear();
}
else
for(int i=1; i<iNum; i++)
m_Tracks.get(i).fWeight = m_Tracks.get(i).fFadeStartWeight * (1.0f - t.fWeight);
}

m_pMixer.Pose(m_Tracks);
}
}
