package com.seldedor.android.is;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * The frames of one animated model (handed over by C3DModel.Load with bRegisterFrames) and the
 * animation sets registered for them. Several controllers may share one mixer; each poses the
 * frames for its own draw.
 */
public class CAnimationMixer
{
protected ArrayList<C3DModel.SFrame> m_Frames = new ArrayList<>();
protected ArrayList<CAnimationSet> m_Sets = new ArrayList<>();
private float[] m_fKey = new float[16];

public void RegisterAnimationSet(CAnimationSet as)
{
m_Sets.add(as);
}

public CAnimationSet GetAnimationSet(int i)
{
return m_Sets.get(i);
}

/**
 * Sets each frame's pose to the tracks' keys at their times, weighted by the track weights. A
 * frame that no track's set animates keeps its local matrix from the model file.
 */
void Pose(ArrayList<SAnimationTrack> tracks)
{
int iNumFrames = m_Frames.size();
int iNumTracks = tracks.size();
float fTotal;
float[] m;
C3DModel.SFrame pF;
SAnimationTrack t;

for(int i=0; i<iNumFrames; i++)
{
pF = m_Frames.get(i);
m = pF.mPose.m;
fTotal = 0.0f;
for(int j=0; j<iNumTracks; j++)
{
t = tracks.get(j);
if(t.fWeight <= 0.0f || !t.pSet.GetFrameMatrix(pF.sName, t.fTime, m_fKey))
continue;
if(fTotal == 0.0f)
Arrays.fill(m, 0.0f);
for(int e=0; e<16; e++)
m[e] += m_fKey[e] * t.fWeight;
fTotal += t.fWeight;
}

if(fTotal == 0.0f)
System.arraycopy(pF.fLocal, 0, m, 0, 16);
else
for(int e=0; e<16; e++)
m[e] /= fTotal;
}
}
}
