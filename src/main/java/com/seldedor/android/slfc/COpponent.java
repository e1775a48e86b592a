/*
 * Drives the computer-controlled side of a lane battle: it builds a queue of unit types to
 * release, then on a timer picks a lane and a unit from that queue and spawns it. Init builds the
 * queue, levels and lane policy for a single-player stage from the tables below. InitMP takes
 * levels, counts and camp health from the caller and rolls a random policy. Control must be called
 * every frame; it accumulates frame time, and each time the interval passes it runs the lane rules
 * enabled in aiMode in a fixed priority order, and the first rule that picks a lane wins. All
 * state is static, so one opponent exists at a time, and Reset is the only method that clears the
 * whole queue.
 */
package com.seldedor.android.slfc;

import com.seldedor.android.is.ISGlobal;

import java.util.ArrayList;

public class COpponent {
    /**
     * Current camp health, set to the full value by Init and InitMP; nothing in this class lowers
     * it.
     */
    public static float fCampHP;
    /**
     * Equal to fCampHP right after Init or InitMP; it is not changed anywhere else in this class.
     */
    public static float fMaxCampHP;
    /**
     * Bit set built from the LANE_ flags below that selects which lane rules Control runs. Init
     * takes it from the stage table and InitMP rolls it at random. A stage with no entry in the
     * table leaves the previous value in place.
     */
    public static int aiMode;

    /**
     * Per-type level passed to G.AddUnit for each unit released. For stages it is reset and then
     * raised by TroopsLevel; in multiplayer it is filled by InitMP from the caller's table.
     */
    public static STroopsLevel g_troopsLevel = new STroopsLevel();
    /**
     * Per-type count of units to queue; although it shares the level table's type, it holds
     * numbers, not levels. PrepareTroops turns these counts into entries of m_Troops.
     */
    public static STroopsLevel g_troopsNumber = new STroopsLevel();

    /**
     * Lane-rule flags, each a distinct power of two so they can be OR-ed into aiMode and tested
     * with a mask. Control checks them in the order air strike, fight pile, defend, face to face,
     * no pile, cover all, random. LANE_MP_DEPLOY_MORE only affects the multiplayer gate.
     */
    private final static int LANE_RANDOM = 1;
    private final static int LANE_COVER_ALL = 2;
    private final static int LANE_DEFEND_NORMAL = 4;
    private final static int LANE_FIGHT_PILE = 8;
    private final static int LANE_NO_PILE = 16;
    private final static int LANE_DEFEND_FAST = 32;
    /**
     * Mask matching either defend flag. Control runs the defend rule when either one is set, and
     * LANE_DEFEND_FAST also shortens the wait before the next release.
     */
    private final static int LANE_DEFEND = LANE_DEFEND_NORMAL | LANE_DEFEND_FAST;
    private final static int LANE_AIR_STRIKE = 64;
    private final static int LANE_MP_DEPLOY_MORE = 128;
    private final static int LANE_FACE_TO_FACE = 256;

    /**
     * Lanes already given a unit in the current rotation round, one per slot, with 0 marking an
     * empty slot because lanes run from 1 to 5. It is only allocated when aiMode has
     * LANE_COVER_ALL or LANE_NO_PILE, which are also the only rules that read it.
     */
    private static int[] m_PrevLanes;

    /**
     * Seconds between release attempts. Stage values come from IntervalForStage, multiplayer rolls
     * 0.40 to 0.70, and SetInterval overrides it.
     */
    private static float m_fInterval = 1.0f;
    /**
     * Time accumulated toward the next attempt. Control adds frame time and subtracts m_fInterval
     * when it passes, and several rules write it directly. A value just under m_fInterval makes
     * the next attempt come almost at once, and a negative value adds a pause.
     */
    private static float m_fTime = 0;

    /**
     * Gates the air-strike check. When it is false, the next eligible attempt only sets it back to
     * true, so the attempt right after an air strike launch cannot launch another one.
     */
    private static boolean m_bAirStrikeTurn = false;

    /**
     * Queue of unit types still to release. Entries are appended grouped by type, and Control and
     * ReleaseRandomTroop take them out by index, so its size is the number of units left to send.
     */
    private static ArrayList<CUnit.EType> m_Troops = new ArrayList<CUnit.EType>();

    /**
     * Sets up a single-player stage, and the order of calls matters. GetTroopsForStage must run
     * before the m_PrevLanes check and IntervalForStage, because both read the aiMode it sets.
     * PrepareTroops must run last, because it reads the counts set there. m_Troops is appended to
     * rather than cleared, and m_fTime keeps its old value.
     */
    public static void Init(int iStage)
    {
        // Health grows by 200 for every two stages, using integer division. Stage 7 gives 7 / 2 =
        // 3, so 1000 + 3 * 200 = 1600, and stage 6 gives the same 1600; stage 1 gives 1000.
        fCampHP = 1000.0f + ((float)(iStage / 2) * 200.0f);
        fMaxCampHP = fCampHP;
        GetTroopsForStage(iStage);
        // Only the two rotation rules use m_PrevLanes, so the array is made only for them. A fresh
        // array also drops any record left from an earlier stage.
        if((aiMode & (LANE_COVER_ALL | LANE_NO_PILE)) > 0)
            m_PrevLanes = new int[] { 0,0,0,0,0 };
        IntervalForStage(iStage);
        // Starting true lets the very first eligible attempt check for an air strike.
        m_bAirStrikeTurn = true;

        PrepareTroops();
    }

    /**
     * Sets up a multiplayer opponent from given levels, counts and health instead of the stage
     * tables. The lane policy is rolled at random, and the interval is shorter than any stage
     * value. m_fTime starts negative, so the first release waits up to 5 extra whole seconds.
     */
    public static void InitMP(STroopsLevel levels, STroopsLevel numbers, float fHP)
    {
        fCampHP = fHP;
        fMaxCampHP = fHP;
        g_troopsLevel.SetTo(levels);
        g_troopsNumber.SetTo(numbers);

        // One roll in three picks random lanes with defending; the other two pick lane rotation
        // with defending and pile fighting. LANE_NO_PILE and LANE_AIR_STRIKE are therefore never
        // set in multiplayer.
        int iRnd = G.RandomNumber(1, 3);
        if(iRnd == 1)
            aiMode = LANE_RANDOM | LANE_DEFEND_NORMAL;
        else // 2 or 3
            aiMode = LANE_DEFEND_NORMAL | LANE_COVER_ALL | LANE_FIGHT_PILE;
        // Four rolls in five add LANE_MP_DEPLOY_MORE, which loosens the gate at the top of Control
        // so that a lane whose counts are equal also allows a release.
        if(G.RandomNumber(1,5) > 1)
            aiMode |= LANE_MP_DEPLOY_MORE;
        if(G.RandomNumber(1,3) > 1) // 2/3
            aiMode |= LANE_FACE_TO_FACE;

        // Allocated again here because the rolled mode may use lane rotation even when the
        // previous mode did not.
        if((aiMode & (LANE_COVER_ALL | LANE_NO_PILE)) > 0)
            m_PrevLanes = new int[] { 0,0,0,0,0 };

        // A roll of 40 to 70 gives an interval of 0.40 to 0.70 seconds.
        m_fInterval = (float)G.RandomNumber(40,70) / 100.0f;
        // The accumulator must climb back past zero and then past the interval before the first
        // attempt; a roll of 3 with a 0.5 interval delays it to 3.5 seconds.
        m_fTime = -(float)G.RandomNumber(0,5);

        m_bAirStrikeTurn = true;

        PrepareTroops();
    }

    /**
     * Empties the release queue and restarts the timer. aiMode, camp health, m_PrevLanes and both
     * troop tables keep their values.
     */
    public static void Reset()
    {
        m_Troops.clear();
        m_fTime = 0;
    }

    /**
     * Replaces the release interval and restarts the count from zero, so the next attempt comes
     * one full new interval later. A later Init or InitMP overwrites this value.
     */
    public static void SetInterval(float fT)
    {
        m_fInterval = fT;
        m_fTime = 0;
    }

    /**
     * Called once per frame. Each time the accumulated time passes the interval, it makes one
     * release attempt. In multiplayer it first checks that some lane needs units, then runs the
     * enabled lane rules until one picks a lane, then picks a unit type, removes it from the queue
     * and spawns it in that lane. An attempt can end with no unit spawned, and its time is still
     * used up.
     */
    public static void Control()
    {
        m_fTime += ISGlobal.fdTime;
        if(m_fTime > m_fInterval)
        {
            // Subtracting instead of zeroing keeps the overshoot, so a long frame does not lose
            // time. Even so, at most one attempt happens per call, however many intervals have
            // passed.
            m_fTime -= m_fInterval;
            CUnit.EType createType = CUnit.EType.UT_NONE;
            int num = m_Troops.size();
            // With an empty queue the attempt does nothing, and no more units are sent until the
            // queue is filled again.
            if(num > 0)
            {
                // Multiplayer gate: the attempt goes ahead only if some lane passes the test
                // below. Otherwise the method returns with the attempt's time already spent.
                if(G.g_bMPMode)
                {
                    // before sending from back, see if any lane needs attackers...
                    boolean bContinue = false;
                    for(int i = 1; i < 6; i++)
                    {
                        // n counts live units without bEnemy in this lane whose X is left of
                        // CScene.g_fLeftXBound - 1. It is compared with what G.NumUnitsInLane
                        // returns for the same lane with true.
                        int n = NumAttackers(i, true);
                        // With LANE_MP_DEPLOY_MORE, a lane passes when n is at least that count,
                        // which includes a lane where both are 0. Without the flag, it passes only
                        // when both are 0 or n is strictly larger. For example, n = 2 against a
                        // count of 2 passes only with the flag.
                        if((aiMode & LANE_MP_DEPLOY_MORE) > 0)
                        {
                            if(n >= G.NumUnitsInLane(i, true))
                            {
                                bContinue = true;
                                break;
                            }
                        }
                        else
                        {
                            int iNumMine = G.NumUnitsInLane(i, true);
                            if((n == 0 && iNumMine == 0) || n > iNumMine)
                            {
                                bContinue = true;
                                break;
                            }
                        }
                    }
                    if(!bContinue)
                        return;
                }

                boolean bLaneChose = false;
                int iLane = 0;

                // Air-strike rule, set only for stages 120 and up. It needs at least one air
                // strike in the queue and sits out the attempt right after a launch, as
                // m_bAirStrikeTurn records.
                if((aiMode & LANE_AIR_STRIKE) > 0)
                {
                    if(!m_bAirStrikeTurn)
                        m_bAirStrikeTurn = true;
                    else
                    {
                        // iMinEnemy is how many units a lane must hold, by G.NumUnitsInLaneBound
                        // with false, before an air strike goes there; a larger share of air
                        // strikes in the queue lowers the bar. With num = 20, 16 air strikes
                        // exceed 3 * 20 / 4 = 15 and give 1; 12 exceed 20 / 2 = 10 and give 2; 7
                        // exceed 20 / 3 = 6 and give 3; 5 keep the default 4. All divisions are
                        // integer.
                        int iMinEnemy = 4;
                        int numAS = NumUnitsOfType(CUnit.EType.UT_AIR_STRIKE);
                        if(numAS > 0)
                        {
                            if(numAS > ((3 * num) / 4))
                                iMinEnemy = 1;
                            else if(numAS > (num / 2))
                                iMinEnemy = 2;
                            else if(numAS > (num / 3))
                                iMinEnemy = 3;
                            // The first lane from 1 to 5 that meets the bar is chosen, so
                            // lower-numbered lanes win ties.
                            for(int i = 1; i < 6; i++)
                            {
                                if(G.NumUnitsInLaneBound(i, false) >= iMinEnemy)
                                {
                                    m_bAirStrikeTurn = false;
                                    // Setting the time just under the interval makes the next
                                    // attempt come about 0.05 seconds later. That attempt skips
                                    // the air-strike check because m_bAirStrikeTurn is now false.
                                    m_fTime = m_fInterval - 0.05f;

                                    bLaneChose = true;
                                    iLane = i;
                                    createType = CUnit.EType.UT_AIR_STRIKE;
                                    break;
                                }
                            }
                        }
                    }
                }

                // Pile rule, which runs only if the queue holds a type that CUnit.IsAreaDamage
                // accepts. It picks the first lane that has no live bEnemy area-damage unit but
                // does have a pile of units without bEnemy, as IsTherePile defines a pile.
                if((aiMode & LANE_FIGHT_PILE) > 0 && !bLaneChose)
                {
                    if(AreaDamageUnitAvailable())
                    {
                        for(int i = 1; i < 6; i++)
                        {
                            if(!AreaDamageUnitInLane(i))
                            {
                                if(IsTherePile(i))
                                {
                                    bLaneChose = true;
                                    iLane = i;

                                    // The preferred types are tried in this order. If none of the
                                    // three is queued, createType stays UT_NONE and a random
                                    // queued unit goes to the chosen lane.
                                    if(GetTypeIndex(CUnit.EType.UT_MODERN_TANK) != -1)
                                        createType = CUnit.EType.UT_MODERN_TANK;
                                    else if(GetTypeIndex(CUnit.EType.UT_BOMB_TANK) != -1)
                                        createType = CUnit.EType.UT_BOMB_TANK;
                                    else if(GetTypeIndex(CUnit.EType.UT_RPG) != -1)
                                        createType = CUnit.EType.UT_RPG;
                                    break;
                                }
                            }
                        }
                    }
                }

                // Defend rule: picks the first lane where the live units without bEnemy whose X is
                // below 0 outnumber what G.NumUnitsInLane returns with true. Stages 11 to 45 use
                // the normal form and stages 46 and up the fast one; stages 1 to 10 have neither.
                if((aiMode & LANE_DEFEND) > 0 && !bLaneChose)
                {
                    for(int i = 1; i < 6; i++)
                    {
                        int n = NumAttackers(i, false);
                        if(n > G.NumUnitsInLane(i, true))
                        {
                            bLaneChose = true;
                            iLane = i;
                            // LANE_DEFEND_FAST puts the time just under the interval. While a lane
                            // stays outnumbered, the next unit then follows about 0.05 seconds
                            // later instead of a full interval.
                            if((aiMode & LANE_DEFEND_FAST) > 0)
                                m_fTime = m_fInterval - 0.05f;
                            break;
                        }
                    }
                }

                // Same test as the defend rule, but counting only units left of
                // CScene.g_fLeftXBound - 1. Only InitMP sets this flag.
                if((aiMode & LANE_FACE_TO_FACE) > 0 && !bLaneChose) // matchup troops before attacking units behind
                {
                    for(int i = 1; i < 6; i++)
                    {
                        int n = NumAttackers(i, true);
                        if(n > G.NumUnitsInLane(i, true))
                        {
                            bLaneChose = true;
                            iLane = i;
                            break;
                        }
                    }
                }

                // No-pile rotation: each release goes to a lane not yet used in the current round
                // of five. RandomCoverAllLane picks that lane and also records it.
                if((aiMode & LANE_NO_PILE) > 0 && !bLaneChose)
                {
                    bLaneChose = true;
                    iLane = RandomCoverAllLane();
                    // Once the fifth lane is recorded, the round ends: the record is cleared and
                    // the time is set to -2.2, so the next attempt waits 2.2 seconds plus a full
                    // interval. Otherwise the time is set to 90% of the interval, so the next
                    // attempt follows after a tenth of it. With an interval of 2.2, five units go
                    // out 0.22 seconds apart, then comes a 4.4 second pause.
                    if(m_PrevLanes[0] > 0 && m_PrevLanes[1] > 0 && m_PrevLanes[2] > 0 && m_PrevLanes[3] > 0 && m_PrevLanes[4] > 0)
                    {
                        m_PrevLanes[4] = 0; m_PrevLanes[3] = 0; m_PrevLanes[2] = 0; m_PrevLanes[1] = 0; m_PrevLanes[0] = 0;
                        m_fTime = -2.2f;
                    }
                    else
                        m_fTime = m_fInterval * 0.9f;
                }

                // Cover-all rotation works like the no-pile rule but leaves the timer alone, so
                // releases keep the normal interval. A full record is cleared before the pick,
                // which RandomCoverAllLane needs because it must have a free lane to find.
                if((aiMode & LANE_COVER_ALL) > 0 && !bLaneChose)
                {
                    bLaneChose = true;
                    if(m_PrevLanes[0] > 0 && m_PrevLanes[1] > 0 && m_PrevLanes[2] > 0 && m_PrevLanes[3] > 0 && m_PrevLanes[4] > 0)
                    {
                        m_PrevLanes[4] = 0; m_PrevLanes[3] = 0; m_PrevLanes[2] = 0; m_PrevLanes[1] = 0; m_PrevLanes[0] = 0;
                    }
                    iLane = RandomCoverAllLane();
                }

                // Random rule: any lane from 1 to 5, with repeats allowed.
                if((aiMode & LANE_RANDOM) > 0 && !bLaneChose)
                    iLane = G.RandomNumber(1, 5);


                int iTroop;
                // When a rule named a type, the first queued entry of that type is sent. Each rule
                // that sets createType has already checked that the type is queued, so the index
                // is never -1 here.
                if(createType != CUnit.EType.UT_NONE)
                    iTroop = GetTypeIndex(createType);
                else
                {
                    // Otherwise a random entry is taken. If an air strike is drawn it is rerolled
                    // once, and a second air strike ends the attempt with nothing sent. Air
                    // strikes therefore leave the queue here only through the air-strike rule.
                    iTroop = G.RandomNumber(0, num - 1);
                    if(m_Troops.get(iTroop) == CUnit.EType.UT_AIR_STRIKE)
                        iTroop = G.RandomNumber(0, num - 1);
                    if(m_Troops.get(iTroop) == CUnit.EType.UT_AIR_STRIKE)
                        return;
                }
                // Removing the entry shrinks the queue by one; once it is empty, releases stop.
                // The unit is spawned at the level g_troopsLevel holds for its type and placed in
                // the chosen lane.
                CUnit.EType t = m_Troops.remove(iTroop);
                CUnit unit = G.AddUnit(t, g_troopsLevel.GetTroop(t), true);
                unit.InitialPos(iLane);
            }
        }
    }

    /**
     * Sends one random queued unit to the given lane straight away, outside the timer and the lane
     * rules. Unlike Control, it may pick an air strike. With an empty queue it does nothing.
     */
    public static void ReleaseRandomTroop(int lane)
    {
        int num = m_Troops.size();
        if(num > 0)
        {
            CUnit.EType t = m_Troops.remove(G.RandomNumber(0, num - 1));
            CUnit unit = G.AddUnit(t, g_troopsLevel.GetTroop(t), true);
            unit.InitialPos(lane);
        }
    }

    /**
     * Reports whether iLane is recorded in the current round. Empty slots hold 0, which never
     * equals a lane from 1 to 5, so they never match.
     */
    private static boolean PrevLaneExist(int iLane)
    {
        for(int j = 0; j < 5; j++)
        {
            if (m_PrevLanes[j] == iLane)
                return true;
        }
        return false;
    }

    /**
     * The checks run top to bottom and the first match wins, so the cover-all case for stages
     * above 75 takes priority over the last branch. For example, stage 15 gives 1.6, stage 50
     * gives 2.2, stage 81 (cover all) gives 1.2 and stage 80 (no pile) gives 2.2. Because this
     * reads aiMode, it must run after GetTroopsForStage.
     */
    private static void IntervalForStage(int iStage)
    {
        if(iStage == 1) // stage 1 practically never releases troops on its own
            m_fInterval = 10000.0f;
        else if(iStage > 75 && (aiMode & LANE_COVER_ALL) > 0)
            m_fInterval = 1.2f;
        else if(iStage < 6)
            m_fInterval = 2.0f;
        else if(iStage < 11)
            m_fInterval = 1.8f;
        else if(iStage < 16)
            m_fInterval = 1.6f;
        else if(iStage < 21)
            m_fInterval = 1.4f;
        else if(iStage < 46)
            m_fInterval = 1.2f;
        else
            m_fInterval = 2.2f;
    }

    /**
     * Counts live units in the lane that do not have bEnemy set. With bAll true, a unit counts
     * when its X is below CScene.g_fLeftXBound - 1; with bAll false, when its X is below 0.
     */
    private static int NumAttackers(int iLane, boolean bAll)
    {
        int ret = 0;
        int num = G.g_Units.size();
        for(int i = 0; i < num; i++)
        {
            CUnit unit = G.g_Units.get(i);
            if(bAll)
            {
                if(!unit.bDead && unit.iLane == iLane && !unit.bEnemy && unit.vPosition.X < (CScene.g_fLeftXBound - 1.0f))
                    ret++;
            }
            else
            {
                if(!unit.bDead && unit.iLane == iLane && !unit.bEnemy && unit.vPosition.X < 0.0f)
                    ret++;
            }
        }
        return ret;
    }

    /**
     * A pile means at least one live unit without bEnemy in the lane has two or more other such
     * units within 1.1 along X. Units at X 3.0, 4.0 and 5.0 form a pile, because the middle one
     * sees both others at distance 1.0. At 3.0, 4.2 and 5.4, the gaps of 1.2 leave every unit with
     * no neighbour. Every pair is compared, so the cost grows with the square of the unit count.
     */
    private static boolean IsTherePile(int iLane)
    {
        int num = G.g_Units.size();
        for(int i = 0; i < num; i++)
        {
            CUnit unit = G.g_Units.get(i);
            // cur restarts for each unit and stays 0 for units outside the lane or on the bEnemy
            // side, so only a qualifying unit can trigger the return.
            int cur = 0;
            if(!unit.bDead && unit.iLane == iLane && !unit.bEnemy)
            {
                for(int j = 0; j < num; j++)
                {
                    CUnit other = G.g_Units.get(j);
                    if(!other.bDead && other.iLane == iLane && !other.bEnemy && other != unit)
                    {
                        // The distance test is strict, so units exactly 1.1 apart do not count as
                        // neighbours.
                        if(Math.abs(unit.vPosition.X - other.vPosition.X) < 1.1f)
                            cur++;
                    }
                }
            }
            if(cur > 1)
                return true;
        }
        return false;
    }

    /**
     * True if any queued type passes CUnit.IsAreaDamage; an empty queue gives false.
     */
    private static boolean AreaDamageUnitAvailable()
    {
        int num = m_Troops.size();
        for(int i = 0; i < num; i++)
        {
            CUnit.EType t = m_Troops.get(i);
            if(CUnit.IsAreaDamage(t))
                return true;
        }
        return false;
    }

    /**
     * True if the lane holds a live unit with bEnemy set whose type passes CUnit.IsAreaDamage. The
     * pile rule skips such lanes.
     */
    private static boolean AreaDamageUnitInLane(int lane)
    {
        int num = G.g_Units.size();
        for(int i = 0; i < num; i++)
        {
            CUnit unit = G.g_Units.get(i);
            if(!unit.bDead && unit.iLane == lane && unit.bEnemy)
                if(CUnit.IsAreaDamage(unit.GetType()))
                    return true;
        }
        return false;
    }

    /**
     * Index of the first queued entry of type t, or -1 when none is queued. Control sends the
     * entry at this index, and the fight-pile rule uses the -1 result to test whether a type is
     * available.
     */
    private static int GetTypeIndex(CUnit.EType t)
    {
        int num = m_Troops.size();
        for(int i = 0; i < num; i++)
        {
            if(t == m_Troops.get(i))
                return i;
        }
        return -1;
    }

    /**
     * Draws random lanes from 1 to 5 until it finds one not yet recorded, then stores it in the
     * first empty slot. It needs m_PrevLanes to exist and at least one lane to be unrecorded,
     * because with all five recorded the loop cannot end. Both callers ensure this by clearing the
     * record after, or before, a full round.
     */
    private static int RandomCoverAllLane()
    {
        int iLane;
        do
        {
            iLane = G.RandomNumber(1, 5);
        }
        while(PrevLaneExist(iLane));
        // Slots fill from index 0 upward, so the record is full exactly when slot 4 is set.
        for(int i = 0; i < 5; i++)
        {
            if(m_PrevLanes[i] == 0)
            {
                m_PrevLanes[i] = iLane;
                break;
            }
        }
        return iLane;
    }

    /**
     * Counts queued entries of type t. Control uses it to set the air-strike bar.
     */
    private static int NumUnitsOfType(CUnit.EType t)
    {
        int ret = 0;
        int num = m_Troops.size();
        for(int i = 0; i < num; i++)
        {
            if(t == m_Troops.get(i))
                ret++;
        }
        return ret;
    }

    /**
     * Resets both tables, raises levels through TroopsLevel, then lets the switch set counts and
     * aiMode. A stage with no case keeps the counts Reset gave and keeps the previous aiMode.
     */
    private static void GetTroopsForStage(int iStage)
    {
        g_troopsNumber.Reset();
        g_troopsLevel.Reset();

        TroopsLevel(iStage);

        // Each case sets soldier, auto gun and RPG counts through AssignSoldiers and jeep, gun
        // tank and bomb tank counts through AssignVehicles. Air strikes from stage 120 and robots
        // from stage 136 are set directly, then the lane rules are chosen. A type a case does not
        // set keeps its reset count: from stage 135 the foot types are not set, and stages 159 and
        // 160 set no vehicles either.
        switch(iStage)
        {

            // Stages 1 to 5 queue soldiers only and use random lanes.
            case 1:
                AssignSoldiers(5,0,0);
                aiMode = LANE_RANDOM;
                break;
            case 2:
                AssignSoldiers(7,0,0);
                aiMode = LANE_RANDOM;
                break;
            case 3:
                AssignSoldiers(9,0,0);
                aiMode = LANE_RANDOM;
                break;
            case 4:
                AssignSoldiers(12,0,0);
                aiMode = LANE_RANDOM;
                break;
            case 5:
                AssignSoldiers(10,0,0);
                aiMode = LANE_RANDOM;
                break;
            case 6:
                AssignSoldiers(12,0,0);
                aiMode = LANE_COVER_ALL;
                break;
            case 7:
                AssignSoldiers(10,2,0);
                aiMode = LANE_RANDOM;
                break;
            case 8:
                AssignSoldiers(10,4,0);
                aiMode = LANE_COVER_ALL;
                break;
            case 9:
                AssignSoldiers(10,4,0);
                aiMode = LANE_RANDOM;
                break;
            case 10:
                AssignSoldiers(12,4,0);
                aiMode = LANE_COVER_ALL;
                break;
            case 11:
                AssignSoldiers(12,4,0);
                aiMode = LANE_COVER_ALL | LANE_DEFEND_NORMAL;
                break;
            case 12:
                AssignSoldiers(12,4,0);
                aiMode = LANE_COVER_ALL | LANE_DEFEND_NORMAL;
                break;
            case 13:
                AssignSoldiers(13,5,0);
                aiMode = LANE_COVER_ALL | LANE_DEFEND_NORMAL;
                break;
            case 14:
                AssignSoldiers(13,5,0);
                aiMode = LANE_RANDOM | LANE_DEFEND_NORMAL;
                break;
            case 15:
                AssignSoldiers(13,5,1);
                aiMode = LANE_COVER_ALL | LANE_DEFEND_NORMAL;
                break;
            case 16:
                AssignSoldiers(16,5,0);
                aiMode = LANE_COVER_ALL | LANE_DEFEND_NORMAL;
                break;
            case 17:
                AssignSoldiers(14,5,2);
                aiMode = LANE_COVER_ALL | LANE_DEFEND_NORMAL;
                break;
            case 18:
                AssignSoldiers(14,5,2);
                aiMode = LANE_COVER_ALL | LANE_DEFEND_NORMAL | LANE_FIGHT_PILE;
                break;
            case 19:
                AssignSoldiers(13,7,2);
                aiMode = LANE_COVER_ALL | LANE_DEFEND_NORMAL | LANE_FIGHT_PILE;
                break;
            case 20:
                AssignSoldiers(14,8,3);
                aiMode = LANE_COVER_ALL | LANE_DEFEND_NORMAL | LANE_FIGHT_PILE;
                break;
            case 21:
                AssignSoldiers(15,6,3);
                aiMode = LANE_COVER_ALL | LANE_DEFEND_NORMAL | LANE_FIGHT_PILE;
                break;
            case 22:
                AssignSoldiers(16,6,3);
                aiMode = LANE_COVER_ALL | LANE_DEFEND_NORMAL | LANE_FIGHT_PILE;
                break;
            case 23:
                AssignSoldiers(17,7,4);
                // Stage 23 is the first to use the no-pile rotation, with its fast bursts and
                // pauses.
                aiMode = LANE_NO_PILE | LANE_FIGHT_PILE | LANE_DEFEND_NORMAL;
                break;
            case 24:
                AssignSoldiers(18,5,5);
                aiMode = LANE_NO_PILE | LANE_FIGHT_PILE | LANE_DEFEND_NORMAL;
                break;
            case 25:
                AssignSoldiers(19,6,5);
                aiMode = LANE_COVER_ALL | LANE_DEFEND_NORMAL | LANE_FIGHT_PILE;
                break;
            case 26:
                AssignSoldiers(17,8,5);
                aiMode = LANE_NO_PILE | LANE_FIGHT_PILE | LANE_DEFEND_NORMAL;
                break;
            case 27:
                AssignSoldiers(16,9,5);
                aiMode = LANE_NO_PILE | LANE_FIGHT_PILE | LANE_DEFEND_NORMAL;
                break;
            case 28:
                AssignSoldiers(15,10,6);
                aiMode = LANE_NO_PILE | LANE_FIGHT_PILE | LANE_DEFEND_NORMAL;
                break;
            case 29:
                AssignSoldiers(13,10,7);
                aiMode = LANE_NO_PILE | LANE_FIGHT_PILE | LANE_DEFEND_NORMAL;
                break;
            case 30:
                AssignSoldiers(12,10,7);
                // Stage 30 adds the first vehicle, a single jeep.
                AssignVehicles(1,0,0);
                aiMode = LANE_COVER_ALL | LANE_DEFEND_NORMAL | LANE_FIGHT_PILE;
                break;
            case 31:
                AssignSoldiers(12,12,7);
                aiMode = LANE_NO_PILE | LANE_FIGHT_PILE | LANE_DEFEND_NORMAL;
                break;
            case 32:
                AssignSoldiers(12,10,7);
                AssignVehicles(2,0,0);
                aiMode = LANE_NO_PILE | LANE_FIGHT_PILE | LANE_DEFEND_NORMAL;
                break;
            case 33:
                AssignSoldiers(15,10,7);
                AssignVehicles(2,0,0);
                aiMode = LANE_NO_PILE | LANE_FIGHT_PILE | LANE_DEFEND_NORMAL;
                break;
            case 34:
                AssignSoldiers(14,12,7);
                AssignVehicles(2,0,0);
                aiMode = LANE_NO_PILE | LANE_FIGHT_PILE | LANE_DEFEND_NORMAL;
                break;
            case 35:
                AssignSoldiers(10,10,8);
                AssignVehicles(3,0,0);
                aiMode = LANE_NO_PILE | LANE_FIGHT_PILE | LANE_DEFEND_NORMAL;
                break;
            case 36:
                AssignSoldiers(8,12,8);
                AssignVehicles(4,0,0);
                aiMode = LANE_COVER_ALL | LANE_DEFEND_NORMAL | LANE_FIGHT_PILE;
                break;
            case 37:
                AssignSoldiers(25,20,8);
                aiMode = LANE_NO_PILE | LANE_FIGHT_PILE | LANE_DEFEND_NORMAL;
                break;
            case 38:
                AssignSoldiers(0,20,10);
                AssignVehicles(4,0,0);
                aiMode = LANE_NO_PILE | LANE_FIGHT_PILE | LANE_DEFEND_NORMAL;
                break;
            case 39:
                AssignSoldiers(0,22,11);
                AssignVehicles(4,0,0);
                aiMode = LANE_NO_PILE | LANE_FIGHT_PILE | LANE_DEFEND_NORMAL;
                break;
            case 40:
                AssignSoldiers(0,20,12);
                AssignVehicles(5,0,0);
                aiMode = LANE_NO_PILE | LANE_FIGHT_PILE | LANE_DEFEND_NORMAL;
                break;
            case 41:
                AssignSoldiers(0,30,8);
                AssignVehicles(5,0,0);
                aiMode = LANE_NO_PILE | LANE_FIGHT_PILE | LANE_DEFEND_NORMAL;
                break;
            case 42:
                AssignSoldiers(27,0,12);
                AssignVehicles(5,0,0);
                aiMode = LANE_NO_PILE | LANE_FIGHT_PILE | LANE_DEFEND_NORMAL;
                break;
            case 43:
                AssignSoldiers(17,23,10);
                aiMode = LANE_NO_PILE | LANE_FIGHT_PILE | LANE_DEFEND_NORMAL;
                break;
            case 44:
                AssignSoldiers(0,20,10);
                AssignVehicles(5,0,0);
                aiMode = LANE_NO_PILE | LANE_FIGHT_PILE | LANE_DEFEND_NORMAL;
                break;
            case 45:
                AssignSoldiers(0,20,12);
                AssignVehicles(6,0,0);
                aiMode = LANE_COVER_ALL | LANE_DEFEND_NORMAL | LANE_FIGHT_PILE;
                break;
            case 46:
                AssignSoldiers(0,30,11);
                AssignVehicles(4,0,0);
                // From stage 46 the soldier count is 0 and the defend rule uses its fast form.
                aiMode = LANE_NO_PILE | LANE_FIGHT_PILE | LANE_DEFEND_FAST;
                break;
            case 47:
                AssignSoldiers(0,30,10);
                AssignVehicles(6,0,0);
                aiMode = LANE_NO_PILE | LANE_FIGHT_PILE | LANE_DEFEND_FAST;
                break;
            case 48:
                AssignSoldiers(0,30,5);
                AssignVehicles(8,0,0);
                aiMode = LANE_NO_PILE | LANE_FIGHT_PILE | LANE_DEFEND_FAST;
                break;
            case 49:
                AssignSoldiers(0,30,5);
                AssignVehicles(8,0,0);
                aiMode = LANE_NO_PILE | LANE_FIGHT_PILE | LANE_DEFEND_FAST;
                break;
            case 50:
                AssignSoldiers(0,20,10);
                AssignVehicles(8,0,0);
                aiMode = LANE_NO_PILE | LANE_FIGHT_PILE | LANE_DEFEND_FAST;
                break;
            case 51:
                AssignSoldiers(0,15,10);
                AssignVehicles(10,0,0);
                aiMode = LANE_NO_PILE | LANE_FIGHT_PILE | LANE_DEFEND_FAST;
                break;
            case 52:
                AssignSoldiers(0,13,13);
                AssignVehicles(12,0,0);
                aiMode = LANE_NO_PILE | LANE_FIGHT_PILE | LANE_DEFEND_FAST;
                break;
            case 53:
                AssignSoldiers(0,5,15);
                AssignVehicles(12,0,0);
                aiMode = LANE_NO_PILE | LANE_FIGHT_PILE | LANE_DEFEND_FAST;
                break;
            case 54:
                AssignSoldiers(0,0,16);
                AssignVehicles(13,0,0);
                aiMode = LANE_NO_PILE | LANE_FIGHT_PILE | LANE_DEFEND_FAST;
                break;
            case 55:
                AssignSoldiers(0,0,20);
                AssignVehicles(12,0,0);
                aiMode = LANE_NO_PILE | LANE_FIGHT_PILE | LANE_DEFEND_FAST;
                break;
            case 56:
                AssignSoldiers(0,0,22);
                AssignVehicles(15,0,0);
                aiMode = LANE_NO_PILE | LANE_FIGHT_PILE | LANE_DEFEND_FAST;
                break;
            case 57:
                AssignSoldiers(0,0,25);
                AssignVehicles(16,0,0);
                aiMode = LANE_NO_PILE | LANE_FIGHT_PILE | LANE_DEFEND_FAST;
                break;
            case 58:
                AssignSoldiers(0,0,25);
                AssignVehicles(10,1,0);
                aiMode = LANE_NO_PILE | LANE_FIGHT_PILE | LANE_DEFEND_FAST;
                break;
            case 59:
                AssignSoldiers(0,0,30);
                AssignVehicles(20,0,0);
                aiMode = LANE_NO_PILE | LANE_FIGHT_PILE | LANE_DEFEND_FAST;
                break;
            case 60:
                AssignSoldiers(0,15,20);
                AssignVehicles(10,3,0);
                aiMode = LANE_NO_PILE | LANE_FIGHT_PILE | LANE_DEFEND_FAST;
                break;
            case 61:
                AssignSoldiers(0,23,15);
                AssignVehicles(8,4,0);
                aiMode = LANE_NO_PILE | LANE_FIGHT_PILE | LANE_DEFEND_FAST;
                break;
            case 62:
                AssignSoldiers(0,25,14);
                AssignVehicles(7,3,0);
                aiMode = LANE_COVER_ALL | LANE_FIGHT_PILE | LANE_DEFEND_FAST;
                break;
            case 63:
                AssignSoldiers(0,25,15);
                AssignVehicles(6,5,0);
                aiMode = LANE_COVER_ALL | LANE_FIGHT_PILE | LANE_DEFEND_FAST;
                break;
            case 64:
                AssignSoldiers(0,26,16);
                AssignVehicles(4,5,0);
                aiMode = LANE_NO_PILE | LANE_FIGHT_PILE | LANE_DEFEND_FAST;
                break;
            case 65:
                AssignSoldiers(0,25,16);
                AssignVehicles(2,6,0);
                aiMode = LANE_NO_PILE | LANE_FIGHT_PILE | LANE_DEFEND_FAST;
                break;
            case 66:
                AssignSoldiers(0,24,16);
                AssignVehicles(2,6,0);
                aiMode = LANE_COVER_ALL | LANE_FIGHT_PILE | LANE_DEFEND_FAST;
                break;
            case 67:
                AssignSoldiers(0,25,15);
                AssignVehicles(2,7,0);
                aiMode = LANE_NO_PILE | LANE_FIGHT_PILE | LANE_DEFEND_FAST;
                break;
            case 68:
                AssignSoldiers(0,25,16);
                AssignVehicles(2,8,0);
                aiMode = LANE_NO_PILE | LANE_FIGHT_PILE | LANE_DEFEND_FAST;
                break;
            case 69:
                AssignSoldiers(0,23,16);
                AssignVehicles(3,8,0);
                aiMode = LANE_NO_PILE | LANE_FIGHT_PILE | LANE_DEFEND_FAST;
                break;
            case 70:
                AssignSoldiers(0,21,16);
                AssignVehicles(4,8,0);
                aiMode = LANE_NO_PILE | LANE_FIGHT_PILE | LANE_DEFEND_FAST;
                break;
            case 71:
                AssignSoldiers(0,19,16);
                AssignVehicles(4,10,0);
                aiMode = LANE_NO_PILE | LANE_FIGHT_PILE | LANE_DEFEND_FAST;
                break;
            case 72:
                AssignSoldiers(0,20,16);
                AssignVehicles(5,9,0);
                aiMode = LANE_COVER_ALL | LANE_FIGHT_PILE | LANE_DEFEND_FAST;
                break;
            case 73:
                AssignSoldiers(0,15,17);
                AssignVehicles(5,10,0);
                aiMode = LANE_NO_PILE | LANE_FIGHT_PILE | LANE_DEFEND_FAST;
                break;
            case 74:
                AssignSoldiers(0,10,20);
                AssignVehicles(6,11,0);
                aiMode = LANE_NO_PILE | LANE_FIGHT_PILE | LANE_DEFEND_FAST;
                break;
            case 75:
                AssignSoldiers(0,0,25);
                AssignVehicles(7,13,0);
                aiMode = LANE_NO_PILE | LANE_FIGHT_PILE | LANE_DEFEND_FAST;
                break;
            case 76:
                AssignSoldiers(0,0,28);
                AssignVehicles(7,13,0);
                aiMode = LANE_NO_PILE | LANE_FIGHT_PILE | LANE_DEFEND_FAST;
                break;
            case 77:
                AssignSoldiers(0,0,30);
                AssignVehicles(6,14,0);
                aiMode = LANE_NO_PILE | LANE_FIGHT_PILE | LANE_DEFEND_FAST;
                break;
            case 78:
                AssignSoldiers(0,0,28);
                AssignVehicles(7,15,0);
                aiMode = LANE_NO_PILE | LANE_FIGHT_PILE | LANE_DEFEND_FAST;
                break;
            case 79:
                AssignSoldiers(0,0,30);
                AssignVehicles(2,18,0);
                aiMode = LANE_NO_PILE | LANE_FIGHT_PILE | LANE_DEFEND_FAST;
                break;
            case 80:
                AssignSoldiers(0,0,30);
                AssignVehicles(0,20,0);
                aiMode = LANE_NO_PILE | LANE_FIGHT_PILE | LANE_DEFEND_FAST;
                break;
            case 81:
                AssignSoldiers(0,0,32);
                AssignVehicles(0,21,0);
                aiMode = LANE_COVER_ALL | LANE_FIGHT_PILE | LANE_DEFEND_FAST;
                break;
            case 82:
                AssignSoldiers(0,0,30);
                AssignVehicles(3,17,0);
                aiMode = LANE_COVER_ALL | LANE_FIGHT_PILE | LANE_DEFEND_FAST;
                break;
            case 83:
                AssignSoldiers(0,0,30);
                AssignVehicles(8,12,0);
                aiMode = LANE_NO_PILE | LANE_FIGHT_PILE | LANE_DEFEND_FAST;
                break;
            case 84:
                AssignSoldiers(0,0,30);
                AssignVehicles(10,10,0);
                aiMode = LANE_NO_PILE | LANE_FIGHT_PILE | LANE_DEFEND_FAST;
                break;
            case 85:
                AssignSoldiers(0,0,30);
                AssignVehicles(10,10,1);
                aiMode = LANE_NO_PILE | LANE_FIGHT_PILE | LANE_DEFEND_FAST;
                break;
            case 86:
                AssignSoldiers(0,0,30);
                AssignVehicles(9,9,3);
                aiMode = LANE_COVER_ALL | LANE_FIGHT_PILE | LANE_DEFEND_FAST;
                break;
            case 87:
            case 88:
                AssignSoldiers(0,5,25);
                AssignVehicles(8,8,4);
                aiMode = LANE_COVER_ALL | LANE_FIGHT_PILE | LANE_DEFEND_FAST;
                break;
            case 89:
                AssignSoldiers(0,5,25);
                AssignVehicles(6,10,4);
                aiMode = LANE_NO_PILE | LANE_FIGHT_PILE | LANE_DEFEND_FAST;
                break;
            case 90:
                AssignSoldiers(0,5,25);
                AssignVehicles(5,10,5);
                aiMode = LANE_NO_PILE | LANE_FIGHT_PILE | LANE_DEFEND_FAST;
                break;
            case 91:
                AssignSoldiers(0,5,25);
                AssignVehicles(4,10,6);
                aiMode = LANE_COVER_ALL | LANE_FIGHT_PILE | LANE_DEFEND_FAST;
                break;
            case 92:
                AssignSoldiers(0,5,27);
                AssignVehicles(4,10,6);
                aiMode = LANE_COVER_ALL | LANE_FIGHT_PILE | LANE_DEFEND_FAST;
                break;
            case 93:
                AssignSoldiers(0,5,28);
                AssignVehicles(3,10,7);
                aiMode = LANE_RANDOM | LANE_FIGHT_PILE | LANE_DEFEND_FAST;
                break;
            case 94:
                AssignSoldiers(0,5,30);
                AssignVehicles(3,10,7);
                aiMode = LANE_RANDOM | LANE_FIGHT_PILE | LANE_DEFEND_FAST;
                break;
            case 95:
                AssignSoldiers(0,5,30);
                AssignVehicles(3,10,7);
                aiMode = LANE_NO_PILE | LANE_FIGHT_PILE | LANE_DEFEND_FAST;
                break;
            case 96:
                AssignSoldiers(0,5,30);
                AssignVehicles(1,10,8);
                aiMode = LANE_NO_PILE | LANE_FIGHT_PILE | LANE_DEFEND_FAST;
                break;
            case 97:
                AssignSoldiers(0,5,30);
                AssignVehicles(1,10,9);
                aiMode = LANE_NO_PILE | LANE_FIGHT_PILE | LANE_DEFEND_FAST;
                break;
            case 98:
                AssignSoldiers(0,5,30);
                AssignVehicles(0,11,9);
                aiMode = LANE_NO_PILE | LANE_FIGHT_PILE | LANE_DEFEND_FAST;
                break;
            case 99:
                AssignSoldiers(0,0,31);
                AssignVehicles(0,12,9);
                aiMode = LANE_COVER_ALL | LANE_FIGHT_PILE | LANE_DEFEND_FAST;
                break;
            case 100:
                AssignSoldiers(0,0,33);
                AssignVehicles(0,12,9);
                aiMode = LANE_COVER_ALL | LANE_FIGHT_PILE | LANE_DEFEND_FAST;
                break;
            case 101:
                AssignSoldiers(0,0,33);
                AssignVehicles(0,12,10);
                aiMode = LANE_NO_PILE | LANE_FIGHT_PILE | LANE_DEFEND_FAST;
                break;
            case 102:
            case 103:
                AssignSoldiers(0,0,35);
                AssignVehicles(0,12,10);
                aiMode = LANE_NO_PILE | LANE_FIGHT_PILE | LANE_DEFEND_FAST;
                break;
            case 104:
                AssignSoldiers(0,0,35);
                AssignVehicles(0,11,11);
                aiMode = LANE_COVER_ALL | LANE_FIGHT_PILE | LANE_DEFEND_FAST;
                break;
            case 105:
                AssignSoldiers(0,0,35);
                AssignVehicles(0,12,12);
                aiMode = LANE_NO_PILE | LANE_FIGHT_PILE | LANE_DEFEND_FAST;
                break;
            case 106:
            case 107:
                AssignSoldiers(0,0,35);
                AssignVehicles(0,11,13);
                aiMode = LANE_NO_PILE | LANE_FIGHT_PILE | LANE_DEFEND_FAST;
                break;
            case 108:
                AssignSoldiers(0,0,35);
                AssignVehicles(0,12,12);
                aiMode = LANE_COVER_ALL | LANE_FIGHT_PILE | LANE_DEFEND_FAST;
                break;
            case 109:
            case 110:
                AssignSoldiers(0,0,35);
                AssignVehicles(0,12,13);
                aiMode = LANE_NO_PILE | LANE_FIGHT_PILE | LANE_DEFEND_FAST;
                break;
            case 111:
                AssignSoldiers(0,0,35);
                AssignVehicles(0,11,14);
                aiMode = LANE_NO_PILE | LANE_FIGHT_PILE | LANE_DEFEND_FAST;
                break;
            case 112:
            case 113:
                AssignSoldiers(0,0,35);
                AssignVehicles(0,10,15);
                aiMode = LANE_COVER_ALL | LANE_FIGHT_PILE | LANE_DEFEND_FAST;
                break;
            case 114:
                AssignSoldiers(0,0,32);
                AssignVehicles(0,9,16);
                aiMode = LANE_NO_PILE | LANE_FIGHT_PILE | LANE_DEFEND_FAST;
                break;
            case 115:
                AssignSoldiers(0,0,30);
                AssignVehicles(0,5,20);
                aiMode = LANE_NO_PILE | LANE_FIGHT_PILE | LANE_DEFEND_FAST;
                break;
            case 116:
                AssignSoldiers(0,0,30);
                AssignVehicles(0,0,23);
                aiMode = LANE_COVER_ALL | LANE_FIGHT_PILE | LANE_DEFEND_FAST;
                break;
            case 117:
                AssignSoldiers(0,0,27);
                AssignVehicles(0,0,25);
                aiMode = LANE_COVER_ALL | LANE_FIGHT_PILE | LANE_DEFEND_FAST;
                break;
            case 118:
            case 119:
                AssignSoldiers(0,0,25);
                AssignVehicles(0,0,25);
                aiMode = LANE_NO_PILE | LANE_FIGHT_PILE | LANE_DEFEND_FAST;
                break;
            case 120:
                AssignSoldiers(0,0,25);
                AssignVehicles(0,0,25);
                // Stage 120 is the first with air strikes, which Control sends only through the
                // air-strike rule.
                g_troopsNumber.SetTroop(CUnit.EType.UT_AIR_STRIKE, 2);
                aiMode = LANE_NO_PILE | LANE_FIGHT_PILE | LANE_DEFEND_FAST | LANE_AIR_STRIKE;
                break;
            case 121:
                AssignSoldiers(0,0,25);
                AssignVehicles(0,0,25);
                g_troopsNumber.SetTroop(CUnit.EType.UT_AIR_STRIKE, 5);
                aiMode = LANE_NO_PILE | LANE_FIGHT_PILE | LANE_DEFEND_FAST | LANE_AIR_STRIKE;
                break;
            case 122:
            case 123:
                AssignSoldiers(0,0,25);
                AssignVehicles(0,5,25);
                g_troopsNumber.SetTroop(CUnit.EType.UT_AIR_STRIKE, 5);
                aiMode = LANE_COVER_ALL | LANE_FIGHT_PILE | LANE_DEFEND_FAST | LANE_AIR_STRIKE;
                break;
            case 124:
                AssignSoldiers(0,0,25);
                AssignVehicles(0,5,25);
                g_troopsNumber.SetTroop(CUnit.EType.UT_AIR_STRIKE, 7);
                aiMode = LANE_NO_PILE | LANE_FIGHT_PILE | LANE_DEFEND_FAST | LANE_AIR_STRIKE;
                break;
            case 125:
                AssignSoldiers(0,0,25);
                AssignVehicles(0,5,25);
                g_troopsNumber.SetTroop(CUnit.EType.UT_AIR_STRIKE, 9);
                aiMode = LANE_COVER_ALL | LANE_FIGHT_PILE | LANE_DEFEND_FAST | LANE_AIR_STRIKE;
                break;
            case 126:
                AssignSoldiers(0,0,25);
                AssignVehicles(0,5,25);
                g_troopsNumber.SetTroop(CUnit.EType.UT_AIR_STRIKE, 10);
                aiMode = LANE_NO_PILE | LANE_FIGHT_PILE | LANE_DEFEND_FAST | LANE_AIR_STRIKE;
                break;
            case 127:
            case 128:
                AssignSoldiers(0,0,20);
                AssignVehicles(0,5,25);
                g_troopsNumber.SetTroop(CUnit.EType.UT_AIR_STRIKE, 12);
                aiMode = LANE_NO_PILE | LANE_FIGHT_PILE | LANE_DEFEND_FAST | LANE_AIR_STRIKE;
                break;
            case 129:
            case 130:
                AssignSoldiers(0,0,20);
                AssignVehicles(0,5,27);
                g_troopsNumber.SetTroop(CUnit.EType.UT_AIR_STRIKE, 12);
                aiMode = LANE_NO_PILE | LANE_FIGHT_PILE | LANE_DEFEND_FAST | LANE_AIR_STRIKE;
                break;
            case 131:
            case 132:
                AssignSoldiers(0,0,15);
                AssignVehicles(0,5,30);
                g_troopsNumber.SetTroop(CUnit.EType.UT_AIR_STRIKE, 12);
                aiMode = LANE_NO_PILE | LANE_FIGHT_PILE | LANE_DEFEND_FAST | LANE_AIR_STRIKE;
                break;
            case 133:
                AssignSoldiers(0,0,10);
                AssignVehicles(0,10,30);
                g_troopsNumber.SetTroop(CUnit.EType.UT_AIR_STRIKE, 12);
                aiMode = LANE_NO_PILE | LANE_FIGHT_PILE | LANE_DEFEND_FAST | LANE_AIR_STRIKE;
                break;
            case 134:
                AssignSoldiers(0,0,5);
                AssignVehicles(0,10,30);
                g_troopsNumber.SetTroop(CUnit.EType.UT_AIR_STRIKE, 14);
                aiMode = LANE_NO_PILE | LANE_FIGHT_PILE | LANE_DEFEND_FAST | LANE_AIR_STRIKE;
                break;
            case 135:
                AssignVehicles(0,15,35);
                g_troopsNumber.SetTroop(CUnit.EType.UT_AIR_STRIKE, 16);
                aiMode = LANE_NO_PILE | LANE_FIGHT_PILE | LANE_DEFEND_FAST | LANE_AIR_STRIKE;
                break;
            case 136:
            case 137:
                AssignVehicles(0,0,35);
                g_troopsNumber.SetTroop(CUnit.EType.UT_AIR_STRIKE, 16);
                // Robots appear from stage 136 and are set directly, because neither
                // AssignSoldiers nor AssignVehicles covers them.
                g_troopsNumber.SetTroop(CUnit.EType.UT_ROBOT, 10);
                aiMode = LANE_NO_PILE | LANE_FIGHT_PILE | LANE_DEFEND_FAST | LANE_AIR_STRIKE;
                break;
            case 138:
                AssignVehicles(0,0,35);
                g_troopsNumber.SetTroop(CUnit.EType.UT_AIR_STRIKE, 16);
                g_troopsNumber.SetTroop(CUnit.EType.UT_ROBOT, 13);
                aiMode = LANE_NO_PILE | LANE_FIGHT_PILE | LANE_DEFEND_FAST | LANE_AIR_STRIKE;
                break;
            case 139:
            case 140:
                AssignVehicles(0,0,35);
                g_troopsNumber.SetTroop(CUnit.EType.UT_AIR_STRIKE, 15);
                g_troopsNumber.SetTroop(CUnit.EType.UT_ROBOT, 15);
                aiMode = LANE_NO_PILE | LANE_FIGHT_PILE | LANE_DEFEND_FAST | LANE_AIR_STRIKE;
                break;
            case 141:
                AssignVehicles(0,0,30);
                g_troopsNumber.SetTroop(CUnit.EType.UT_AIR_STRIKE, 15);
                g_troopsNumber.SetTroop(CUnit.EType.UT_ROBOT, 20);
                aiMode = LANE_NO_PILE | LANE_FIGHT_PILE | LANE_DEFEND_FAST | LANE_AIR_STRIKE;
                break;
            case 142:
                AssignVehicles(0,0,28);
                g_troopsNumber.SetTroop(CUnit.EType.UT_AIR_STRIKE, 15);
                g_troopsNumber.SetTroop(CUnit.EType.UT_ROBOT, 21);
                aiMode = LANE_NO_PILE | LANE_FIGHT_PILE | LANE_DEFEND_FAST | LANE_AIR_STRIKE;
                break;
            case 143:
                AssignVehicles(0,0,27);
                g_troopsNumber.SetTroop(CUnit.EType.UT_AIR_STRIKE, 15);
                g_troopsNumber.SetTroop(CUnit.EType.UT_ROBOT, 22);
                aiMode = LANE_NO_PILE | LANE_FIGHT_PILE | LANE_DEFEND_FAST | LANE_AIR_STRIKE;
                break;
            case 144:
                AssignVehicles(0,0,26);
                g_troopsNumber.SetTroop(CUnit.EType.UT_AIR_STRIKE, 15);
                g_troopsNumber.SetTroop(CUnit.EType.UT_ROBOT, 23);
                aiMode = LANE_NO_PILE | LANE_FIGHT_PILE | LANE_DEFEND_FAST | LANE_AIR_STRIKE;
                break;
            case 145:
                AssignVehicles(0,0,26);
                g_troopsNumber.SetTroop(CUnit.EType.UT_AIR_STRIKE, 15);
                g_troopsNumber.SetTroop(CUnit.EType.UT_ROBOT, 24);
                aiMode = LANE_NO_PILE | LANE_FIGHT_PILE | LANE_DEFEND_FAST | LANE_AIR_STRIKE;
                break;
            case 146:
            case 147:
            case 148:
                AssignVehicles(0,0,25);
                g_troopsNumber.SetTroop(CUnit.EType.UT_AIR_STRIKE, 15);
                g_troopsNumber.SetTroop(CUnit.EType.UT_ROBOT, 25);
                aiMode = LANE_NO_PILE | LANE_FIGHT_PILE | LANE_DEFEND_FAST | LANE_AIR_STRIKE;
                break;
            case 149:
                AssignVehicles(0,0,23);
                g_troopsNumber.SetTroop(CUnit.EType.UT_AIR_STRIKE, 15);
                g_troopsNumber.SetTroop(CUnit.EType.UT_ROBOT, 27);
                aiMode = LANE_NO_PILE | LANE_FIGHT_PILE | LANE_DEFEND_FAST | LANE_AIR_STRIKE;
                break;
            case 150:
                AssignVehicles(0,0,22);
                g_troopsNumber.SetTroop(CUnit.EType.UT_AIR_STRIKE, 15);
                g_troopsNumber.SetTroop(CUnit.EType.UT_ROBOT, 28);
                aiMode = LANE_NO_PILE | LANE_FIGHT_PILE | LANE_DEFEND_FAST | LANE_AIR_STRIKE;
                break;
            case 151:
                AssignVehicles(0,0,21);
                g_troopsNumber.SetTroop(CUnit.EType.UT_AIR_STRIKE, 15);
                g_troopsNumber.SetTroop(CUnit.EType.UT_ROBOT, 29);
                aiMode = LANE_NO_PILE | LANE_FIGHT_PILE | LANE_DEFEND_FAST | LANE_AIR_STRIKE;
                break;
            case 152:
            case 153:
            case 154:
            case 155:
                AssignVehicles(0,0,20);
                g_troopsNumber.SetTroop(CUnit.EType.UT_AIR_STRIKE, 15);
                g_troopsNumber.SetTroop(CUnit.EType.UT_ROBOT, 30);
                aiMode = LANE_NO_PILE | LANE_FIGHT_PILE | LANE_DEFEND_FAST | LANE_AIR_STRIKE;
                break;
            case 156:
                AssignVehicles(0,0,18);
                g_troopsNumber.SetTroop(CUnit.EType.UT_AIR_STRIKE, 15);
                g_troopsNumber.SetTroop(CUnit.EType.UT_ROBOT, 32);
                aiMode = LANE_NO_PILE | LANE_FIGHT_PILE | LANE_DEFEND_FAST | LANE_AIR_STRIKE;
                break;
            case 157:
                AssignVehicles(0,0,15);
                g_troopsNumber.SetTroop(CUnit.EType.UT_AIR_STRIKE, 15);
                g_troopsNumber.SetTroop(CUnit.EType.UT_ROBOT, 35);
                aiMode = LANE_NO_PILE | LANE_FIGHT_PILE | LANE_DEFEND_FAST | LANE_AIR_STRIKE;
                break;
            case 158:
                AssignVehicles(0,0,10);
                g_troopsNumber.SetTroop(CUnit.EType.UT_AIR_STRIKE, 15);
                g_troopsNumber.SetTroop(CUnit.EType.UT_ROBOT, 40);
                aiMode = LANE_NO_PILE | LANE_FIGHT_PILE | LANE_DEFEND_FAST | LANE_AIR_STRIKE;
                break;
            case 159:
                g_troopsNumber.SetTroop(CUnit.EType.UT_AIR_STRIKE, 15);
                g_troopsNumber.SetTroop(CUnit.EType.UT_ROBOT, 45);
                aiMode = LANE_NO_PILE | LANE_FIGHT_PILE | LANE_DEFEND_FAST | LANE_AIR_STRIKE;
                break;
            case 160:
                g_troopsNumber.SetTroop(CUnit.EType.UT_AIR_STRIKE, 15);
                g_troopsNumber.SetTroop(CUnit.EType.UT_ROBOT, 50);
                aiMode = LANE_NO_PILE | LANE_FIGHT_PILE | LANE_DEFEND_FAST | LANE_AIR_STRIKE;
                break;
        }
    }

    /**
     * Sets the counts for soldier, auto gun and RPG, in that argument order.
     */
    private static void AssignSoldiers(int s01Num, int s02Num, int s03Num)
    {
        g_troopsNumber.SetTroop(CUnit.EType.UT_SOLDIER, s01Num);
        g_troopsNumber.SetTroop(CUnit.EType.UT_AUTO_GUN, s02Num);
        g_troopsNumber.SetTroop(CUnit.EType.UT_RPG, s03Num);
    }

    /**
     * Sets the counts for jeep, gun tank and bomb tank, in that argument order.
     */
    private static void AssignVehicles(int jeepNum, int gtankNum, int btankNum)
    {
        g_troopsNumber.SetTroop(CUnit.EType.UT_JEEP, jeepNum);
        g_troopsNumber.SetTroop(CUnit.EType.UT_GUN_TANK, gtankNum);
        g_troopsNumber.SetTroop(CUnit.EType.UT_BOMB_TANK, btankNum);
    }

    // upgrades accumulate by falling through from the higher stages down
    private static void TroopsLevel(int iStage)
    {
        // Each case label marks the first stage of a tier. A stage enters at its tier and then
        // runs every call below it, one UpgradeTroop per call. Stage 10, for instance, enters at
        // case 10 and gets soldier, auto gun, soldier, soldier: three soldier upgrades and one
        // auto-gun upgrade. Stage 1 and stages above 160 match no case and get none. Adding a call
        // in the middle changes every stage above it.
        switch(iStage)
        {
            // Only the top tier, stages 158 to 160, gets this last air-strike upgrade.
            case 158:
            case 159:
            case 160:
                g_troopsLevel.UpgradeTroop(CUnit.EType.UT_AIR_STRIKE);
            case 157:
                g_troopsLevel.UpgradeTroop(CUnit.EType.UT_ROBOT);
            case 155:
            case 156:
                g_troopsLevel.UpgradeTroop(CUnit.EType.UT_BOMB_TANK);
            case 153:
            case 154:
                g_troopsLevel.UpgradeTroop(CUnit.EType.UT_ROBOT);

            case 149:
            case 150:
            case 151:
            case 152:
                g_troopsLevel.UpgradeTroop(CUnit.EType.UT_ROBOT);
            case 146:
            case 147:
            case 148:
                g_troopsLevel.UpgradeTroop(CUnit.EType.UT_ROBOT);
            case 143:
            case 144:
            case 145:
                g_troopsLevel.UpgradeTroop(CUnit.EType.UT_BOMB_TANK);

            case 140:
            case 141:
            case 142:
                g_troopsLevel.UpgradeTroop(CUnit.EType.UT_ROBOT);
            case 137:
            case 138:
            case 139:
                g_troopsLevel.UpgradeTroop(CUnit.EType.UT_ROBOT);
            case 136:
                g_troopsLevel.UpgradeTroop(CUnit.EType.UT_ROBOT);

            case 132:
            case 133:
            case 134:
            case 135:
                g_troopsLevel.UpgradeTroop(CUnit.EType.UT_AIR_STRIKE);
            case 128:
            case 129:
            case 130:
            case 131:
                g_troopsLevel.UpgradeTroop(CUnit.EType.UT_BOMB_TANK);
            case 123:
            case 124:
            case 125:
            case 126:
            case 127:
                g_troopsLevel.UpgradeTroop(CUnit.EType.UT_AIR_STRIKE);
            case 120:
            case 121:
            case 122:
                g_troopsLevel.UpgradeTroop(CUnit.EType.UT_AIR_STRIKE);
            case 115:
            case 116:
            case 117:
            case 118:
            case 119:
                g_troopsLevel.UpgradeTroop(CUnit.EType.UT_BOMB_TANK);
            case 110:
            case 111:
            case 112:
            case 113:
            case 114:
                g_troopsLevel.UpgradeTroop(CUnit.EType.UT_GUN_TANK);

            case 107:
            case 108:
            case 109:
                g_troopsLevel.UpgradeTroop(CUnit.EType.UT_BOMB_TANK);
            case 104:
            case 105:
            case 106:
                g_troopsLevel.UpgradeTroop(CUnit.EType.UT_RPG);
            case 100:
            case 101:
            case 102:
            case 103:
                g_troopsLevel.UpgradeTroop(CUnit.EType.UT_BOMB_TANK);
            case 96:
            case 97:
            case 98:
            case 99:
                g_troopsLevel.UpgradeTroop(CUnit.EType.UT_JEEP);
            case 92:
            case 93:
            case 94:
            case 95:
                g_troopsLevel.UpgradeTroop(CUnit.EType.UT_GUN_TANK);
            case 88:
            case 89:
            case 90:
            case 91:
                g_troopsLevel.UpgradeTroop(CUnit.EType.UT_BOMB_TANK);
            case 85:
            case 86:
            case 87:
                g_troopsLevel.UpgradeTroop(CUnit.EType.UT_BOMB_TANK);
            case 84:
                g_troopsLevel.UpgradeTroop(CUnit.EType.UT_GUN_TANK);
            case 80:
            case 81:
            case 82:
            case 83:
                g_troopsLevel.UpgradeTroop(CUnit.EType.UT_GUN_TANK);
            case 75:
            case 76:
            case 77:
            case 78:
            case 79:
                g_troopsLevel.UpgradeTroop(CUnit.EType.UT_RPG);
            case 71:
            case 72:
            case 73:
            case 74:
                g_troopsLevel.UpgradeTroop(CUnit.EType.UT_JEEP);
            case 68:
            case 69:
            case 70:
                g_troopsLevel.UpgradeTroop(CUnit.EType.UT_RPG);
            case 65:
            case 66:
            case 67:
                g_troopsLevel.UpgradeTroop(CUnit.EType.UT_AUTO_GUN);
            case 62:
            case 63:
            case 64:
                g_troopsLevel.UpgradeTroop(CUnit.EType.UT_GUN_TANK);
            case 60:
            case 61:
                g_troopsLevel.UpgradeTroop(CUnit.EType.UT_GUN_TANK);
            case 58:
            case 59:
                g_troopsLevel.UpgradeTroop(CUnit.EType.UT_GUN_TANK);
            case 55:
            case 56:
            case 57:
                g_troopsLevel.UpgradeTroop(CUnit.EType.UT_JEEP);
            case 52:
            case 53:
            case 54:
                g_troopsLevel.UpgradeTroop(CUnit.EType.UT_RPG);
            case 49:
            case 50:
            case 51:
                g_troopsLevel.UpgradeTroop(CUnit.EType.UT_JEEP);
            case 46:
            case 47:
            case 48:
                g_troopsLevel.UpgradeTroop(CUnit.EType.UT_AUTO_GUN);
            case 44:
            case 45:
                g_troopsLevel.UpgradeTroop(CUnit.EType.UT_SOLDIER);
            case 42:
            case 43:
                g_troopsLevel.UpgradeTroop(CUnit.EType.UT_JEEP);
            case 39:
            case 40:
            case 41:
                g_troopsLevel.UpgradeTroop(CUnit.EType.UT_RPG);
            case 37:
            case 38:
                g_troopsLevel.UpgradeTroop(CUnit.EType.UT_SOLDIER);
            case 35:
            case 36:
                g_troopsLevel.UpgradeTroop(CUnit.EType.UT_JEEP);
            case 33:
            case 34:
                g_troopsLevel.UpgradeTroop(CUnit.EType.UT_AUTO_GUN);
            case 30:
            case 31:
            case 32:
                g_troopsLevel.UpgradeTroop(CUnit.EType.UT_JEEP);
            case 28:
            case 29:
                g_troopsLevel.UpgradeTroop(CUnit.EType.UT_RPG);
            case 26:
            case 27:
                g_troopsLevel.UpgradeTroop(CUnit.EType.UT_AUTO_GUN);
            case 24:
            case 25:
                g_troopsLevel.UpgradeTroop(CUnit.EType.UT_SOLDIER);
            case 21:
            case 22:
            case 23:
                g_troopsLevel.UpgradeTroop(CUnit.EType.UT_RPG);
            case 18:
            case 19:
            case 20:
                g_troopsLevel.UpgradeTroop(CUnit.EType.UT_AUTO_GUN);
            case 15:
            case 16:
            case 17:
                g_troopsLevel.UpgradeTroop(CUnit.EType.UT_RPG);
            case 14:
                g_troopsLevel.UpgradeTroop(CUnit.EType.UT_SOLDIER);
            case 11:
            case 12:
            case 13:
                g_troopsLevel.UpgradeTroop(CUnit.EType.UT_AUTO_GUN);
            case 9:
            case 10:
                g_troopsLevel.UpgradeTroop(CUnit.EType.UT_SOLDIER);
            case 7:
            case 8:
                g_troopsLevel.UpgradeTroop(CUnit.EType.UT_AUTO_GUN);
            case 5:
            case 6:
                g_troopsLevel.UpgradeTroop(CUnit.EType.UT_SOLDIER);
            // Every stage from 2 to 160 reaches this final soldier upgrade.
            case 2:
            case 3:
            case 4:
                g_troopsLevel.UpgradeTroop(CUnit.EType.UT_SOLDIER);
        }
    }

    /**
     * Appends the counts in g_troopsNumber to m_Troops in a fixed order: soldier, auto gun, RPG,
     * jeep, gun tank, bomb tank, air strike, robot. Only these eight types are queued, so a count
     * held for any other type is never released. Nothing is cleared first, so entries already in
     * the queue stay.
     */
    private static void PrepareTroops()
    {
        for(int i = 0; i < g_troopsNumber.GetTroop(CUnit.EType.UT_SOLDIER); i++)
            m_Troops.add(CUnit.EType.UT_SOLDIER);

        for(int i = 0; i < g_troopsNumber.GetTroop(CUnit.EType.UT_AUTO_GUN); i++)
            m_Troops.add(CUnit.EType.UT_AUTO_GUN);

        for(int i = 0; i < g_troopsNumber.GetTroop(CUnit.EType.UT_RPG); i++)
            m_Troops.add(CUnit.EType.UT_RPG);

        for(int i = 0; i < g_troopsNumber.GetTroop(CUnit.EType.UT_JEEP); i++)
            m_Troops.add(CUnit.EType.UT_JEEP);

        for(int i = 0; i < g_troopsNumber.GetTroop(CUnit.EType.UT_GUN_TANK); i++)
            m_Troops.add(CUnit.EType.UT_GUN_TANK);

        for(int i = 0; i < g_troopsNumber.GetTroop(CUnit.EType.UT_BOMB_TANK); i++)
            m_Troops.add(CUnit.EType.UT_BOMB_TANK);

        for(int i = 0; i < g_troopsNumber.GetTroop(CUnit.EType.UT_AIR_STRIKE); i++)
            m_Troops.add(CUnit.EType.UT_AIR_STRIKE);

        for (int i = 0; i < g_troopsNumber.GetTroop(CUnit.EType.UT_ROBOT); i++)
            m_Troops.add(CUnit.EType.UT_ROBOT);
    }

}
