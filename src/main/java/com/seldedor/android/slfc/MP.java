/*
 * Multiplayer client state kept in static fields. It prices a match, works out trophy gains and
 * losses, and talks to a game server over HTTPS on background threads. Replies are split on '#' or
 * '%' into the leaderboard arrays, the opponent's profile and the opponent's troop tables. Each
 * outcome is reported by adding an event to Main.g_Events, and the game acts on those events. Init
 * must run before SendTrophyRequest, because the parser writes into the array slots Init creates.
 * Each of the bSend flags is set false when its request starts, so a second request of that kind
 * is skipped until the flag is set true again.
 */
package com.seldedor.android.slfc;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;

import javax.net.ssl.HttpsURLConnection;

public class MP
{
	public final static int NUM_TOP_PLAYERS = 10;

	/**
	 * The CharSequence form is used when building strings, and the int form below is used for
	 * indexOf lookups.
	 */
	final static public CharSequence SPLITTER_ = "#";
	final static public int SPLITTER = '#';

	/**
	 * Ten leaderboard rows, filled from the first half of the trophy reply.
	 */
	public static SPlayerData[] g_Players;
	/**
	 * Ten rows from the second half of the trophy reply; the row whose name and trophy count match
	 * the player's profile gives g_iRank.
	 */
	public static SPlayerData[] g_UserPlace;
	public static int g_iRank = 0;

	public static STroopsLevel g_troopsLevel = new STroopsLevel();
	public static STroopsLevel g_troopsNumber = new STroopsLevel();
	/**
	 * Opponent troops as {type, level, count} triples, filled by SendOpponentRequest and read by
	 * FillTroops.
	 */
	public static ArrayList<int[]> g_ReceviedTroops = new ArrayList<>();

	public static String g_Name;
	public static int g_iLevel;
	public static int g_iFlag;
	public static int g_iCampHPLevel;
	public static int g_iTrophy;

	public static boolean bSendOpponent = true;
	public static boolean bSendTrophy = true;

	/**
	 * ApplyPrice sets this false, which makes the next GamePrice ten times higher; Outcome sets it
	 * back to true.
	 */
	private static boolean m_bNormal = true;
	private static int m_iReward = 0;

	/**
	 * Time in milliseconds of the last trophy request, used for the 30-second throttle.
	 */
	private static long m_lTimeForUpdate = 0;

	private static final String charset = "UTF-8";

	public static void Init()
	{
		g_Players = new SPlayerData[NUM_TOP_PLAYERS];
		g_UserPlace = new SPlayerData[NUM_TOP_PLAYERS];
		for (int i=0;i<NUM_TOP_PLAYERS;i++) {
			g_Players[i] = new SPlayerData();
			g_UserPlace[i] = new SPlayerData();
		}
	}

	public static int GamePrice()
	{
		// For example, level 10 gives 10/2+4 = 9 coins, or 90 once ApplyPrice has run.
		int i = G.g_Profile.GetLevel() / 2 + 4;
		if (!m_bNormal) i *= 10;
		return i;
	}

	public static void ApplyPrice()
	{
		int i = GamePrice();
		// The charge is capped at the coins held, so the balance cannot go negative.
		if (i > G.g_Profile.GetCoins()) i = G.g_Profile.GetCoins();
		G.g_Profile.ChangeCoins(-i);
		m_bNormal = false;
	}

	public static int TrophyChange(int iState) //1 - win, 2 - lose
	{
		// Base change is one third of the trophy gap (opponent minus player), truncated toward
		// zero.
		int i = (g_iTrophy - G.g_Profile.GetTrophy()) / 3;
		switch (iState) {
			case 1:
				// A win against a much weaker opponent uses a sliding scale instead. A gap of -200
				// gives (280)/80 = 3, and a gap of -600 gives -1, which is raised to 1.
				if (g_iTrophy - G.g_Profile.GetTrophy() >= -80) {
					if (i < 4) i = 4;
				} else {
					i = (g_iTrophy - G.g_Profile.GetTrophy() + 480) / 80;
					if (i < 1) i = 1;
				}
				break;
			case 2:
				// A loss costs at least 5. A gap of 30 gives 10, which becomes -5, while a gap of
				// -30 stays at -10.
				if (i > -5) i = -5;
				break;
			case 3:
				// A state of 3 scales the base change down by 5, for example a gap of 45 gives
				// 15/5 = 3.
				i /= 5;
				break;
		}

		// Losses are floored at -50 and cannot take the total below 50; a player already under 50
		// loses nothing. Gains are capped at 15, so a gap of 60 (20) becomes 15.
		if (i<0) {
			if (i < -50) i = -50;
			if (G.g_Profile.GetTrophy() < 50) i = 0;
			else if (G.g_Profile.GetTrophy() + i < 50) i = 50 - G.g_Profile.GetTrophy();
		} else if (i > 15) i = 15;

		return i;
	}

	public static boolean SendTrophyRequest(boolean bForce)
	{
		if (bSendTrophy) {
			long lNow = System.currentTimeMillis();
			// Unless forced, requests closer than 30 seconds apart are refused and return false. A
			// true return only means no refusal happened; when bSendTrophy is false nothing is
			// sent and true is still returned.
			if (!bForce && lNow - m_lTimeForUpdate < 30000) return false;
			if (G.g_Profile.sName.length() > 25) return false;

			m_lTimeForUpdate = lNow;
			bSendTrophy = false;

			new Thread(new Runnable() {
				public void run() {
					try {
						String query = "code=pa_trophy" +
								"&UID=" + URLEncoder.encode(G.g_Profile.sUID, charset) +
								"&name=" + URLEncoder.encode(G.g_Profile.sName, charset) +
								"&level=" + String.valueOf(G.g_Profile.GetLevel()) +
								"&trophy=" + String.valueOf(G.g_Profile.GetTrophy()) +
								"&flag=" + String.valueOf(G.g_Profile.iFlag);

						String inputLine = SendRequest(query);
						int iPosStart = 0;
						// The reply is ten top-player records and then ten user-place records,
						// each written as rank#name#level#trophy#flag with '#' between records. A
						// missing separator makes substring or parseInt throw, and the catch below
						// reports EVENT_NETWORK_ERROR2.
						int iPosEnd = inputLine.indexOf(SPLITTER, iPosStart);
						if (iPosEnd == -1) {
							Main.g_Events.add(Main.EEvent.EVENT_NETWORK_ERROR2);
							return;
						}
						for (int i=0;i<NUM_TOP_PLAYERS;i++) {
							g_Players[i].rank = Integer.parseInt(inputLine.substring(iPosStart, iPosEnd));
							iPosStart = iPosEnd;
							iPosEnd = inputLine.indexOf(SPLITTER, iPosStart + 1);
							g_Players[i].name = inputLine.substring(iPosStart + 1, iPosEnd);
							iPosStart = iPosEnd;
							iPosEnd = inputLine.indexOf(SPLITTER, iPosStart + 1);
							g_Players[i].level = Integer.parseInt(inputLine.substring(iPosStart + 1, iPosEnd));
							iPosStart = iPosEnd;
							iPosEnd = inputLine.indexOf(SPLITTER, iPosStart + 1);
							g_Players[i].trophy = Integer.parseInt(inputLine.substring(iPosStart + 1, iPosEnd));
							iPosStart = iPosEnd;
							iPosEnd = inputLine.indexOf(SPLITTER, iPosStart + 1);
							g_Players[i].flag = Integer.parseInt(inputLine.substring(iPosStart + 1, iPosEnd));
							// The +1 steps past the '#' that separates two records, so the next
							// rank starts cleanly.
							iPosStart = iPosEnd + 1;
							iPosEnd = inputLine.indexOf(SPLITTER, iPosStart);
						}

						for (int i=0;i<NUM_TOP_PLAYERS;i++) {
							g_UserPlace[i].rank = Integer.parseInt(inputLine.substring(iPosStart, iPosEnd));
							iPosStart = iPosEnd;
							iPosEnd = inputLine.indexOf(SPLITTER, iPosStart + 1);
							g_UserPlace[i].name = inputLine.substring(iPosStart + 1, iPosEnd);
							iPosStart = iPosEnd;
							iPosEnd = inputLine.indexOf(SPLITTER, iPosStart + 1);
							g_UserPlace[i].level = Integer.parseInt(inputLine.substring(iPosStart + 1, iPosEnd));
							iPosStart = iPosEnd;
							iPosEnd = inputLine.indexOf(SPLITTER, iPosStart + 1);
							g_UserPlace[i].trophy = Integer.parseInt(inputLine.substring(iPosStart + 1, iPosEnd));
							iPosStart = iPosEnd;
							iPosEnd = inputLine.indexOf(SPLITTER, iPosStart + 1);
							g_UserPlace[i].flag = Integer.parseInt(inputLine.substring(iPosStart + 1, iPosEnd));
							iPosStart = iPosEnd + 1;
							iPosEnd = inputLine.indexOf(SPLITTER, iPosStart);
							// g_iRank changes only when a matching row is found; otherwise it
							// keeps its earlier value.
							if (g_UserPlace[i].trophy == G.g_Profile.GetTrophy() && g_UserPlace[i].name.equalsIgnoreCase(G.g_Profile.sName)) g_iRank = g_UserPlace[i].rank;
						}

						Main.g_Events.add(Main.EEvent.EVENT_TROPHY_RECEIVED);
					} catch (Exception e) {
						Main.g_Events.add(Main.EEvent.EVENT_NETWORK_ERROR2);
					}
				}
			}).start();
		}

		return true;
	}

	public static void SendOpponentRequest(final int update)
	{
		if (bSendOpponent) {
			bSendOpponent = false;

			// The list is cleared on the calling thread before the worker starts, so data from an
			// earlier opponent cannot be merged in.
			g_ReceviedTroops.clear();

			new Thread(new Runnable() {
				public void run()
				{
					if (G.g_Profile.sName.length() > 25) {
						Main.g_Events.add(Main.EEvent.EVENT_NETWORK_ERROR);
						return;
					}

					try {
						String strTmp = TroopsToString();
						// An empty troop string means either no troops or one that failed
						// validation in TroopsToString.
						if (strTmp.length() < 2) {
							Main.g_Events.add(Main.EEvent.EVENT_NETWORK_ERROR);
							return;
						}

						String query = "code=pa_find_match&version=" + String.valueOf(10)
								+ "&update=" + String.valueOf(update)
								+ "&UID=" + URLEncoder.encode(G.g_Profile.sUID, charset)
								+ "&name=" + URLEncoder.encode(G.g_Profile.sName, charset)
								+ "&level=" + String.valueOf(G.g_Profile.GetLevel())
								+ "&trophy=" + String.valueOf(G.g_Profile.GetTrophy())
								+ "&flag=" + String.valueOf(G.g_Profile.iFlag)
								+ "&fort=" + String.valueOf(G.g_Profile.GetCampHPLevel())
								+ "&troops=" + strTmp;
						String inputLine = SendRequest(query);

						// A '%' marks a status reply instead of opponent data.
						int iPosStart = inputLine.indexOf('%', 0);
						if (iPosStart > -1) {
							int iPosEnd = inputLine.indexOf('%', iPosStart + 1);
							if (iPosEnd > -1) {
								// For a valued reply such as "%ct%120%", the prefix up to the
								// second '%' is "%ct", and the number between the second and third
								// '%' is read.
								String sRequest = inputLine.substring(0, iPosEnd);
								if (sRequest.equalsIgnoreCase("%reward")) {
									iPosStart = iPosEnd;
									iPosEnd = inputLine.indexOf('%', iPosStart + 1);
									m_iReward = Integer.parseInt(inputLine.substring(iPosStart + 1, iPosEnd));
									Main.g_Events.add(Main.EEvent.EVENT_REWARD);
								} else if (sRequest.equalsIgnoreCase("%ct")) {
									iPosStart = iPosEnd;
									iPosEnd = inputLine.indexOf('%', iPosStart + 1);
									g_iTrophy = Integer.parseInt(inputLine.substring(iPosStart + 1, iPosEnd));
									Main.g_Events.add(Main.EEvent.EVENT_CHANGE_TROPHY);
								} else {
									Main.g_Events.add(Main.EEvent.EVENT_NETWORK_ERROR);
								}
							} else if (inputLine.equalsIgnoreCase("%no opponent")) {
								Main.g_Events.add(Main.EEvent.EVENT_NO_OPPONENT);
							} else if (inputLine.equalsIgnoreCase("%punish")) {
								Main.g_Events.add(Main.EEvent.EVENT_PUNISH);
							} else if (inputLine.equalsIgnoreCase("%update")) {
								Main.g_Events.add(Main.EEvent.EVENT_UPDATE);
							} else if (inputLine.equalsIgnoreCase("%invalid")) {
								Main.g_Events.add(Main.EEvent.EVENT_INVALID_ACTIVITY);
							} else {
								Main.g_Events.add(Main.EEvent.EVENT_NETWORK_ERROR);
							}
						} else {
							// Opponent data looks like
							// name#level#trophy#flag#camp#type#level#count…, for example
							// "Bob#5#300#2#0#1#3#10". That parses as Bob, level 5, trophy 300,
							// flag 2, camp 0 (changed to 3), and one troop {1,3,10}.
							int iPosStart2 = inputLine.indexOf(SPLITTER, 0), iPosEnd2;
							if (iPosStart2 == -1) {
								Main.g_Events.add(Main.EEvent.EVENT_NETWORK_ERROR);
								return;
							}

							iPosEnd2 = inputLine.indexOf(SPLITTER, iPosStart2 + 1);
							g_Name = inputLine.substring(0, iPosStart2);
							g_iLevel = Integer.parseInt(inputLine.substring(iPosStart2 + 1, iPosEnd2));
							iPosStart2 = inputLine.indexOf(SPLITTER, iPosEnd2 + 1);
							g_iTrophy = Integer.parseInt(inputLine.substring(iPosEnd2 + 1, iPosStart2));
							iPosEnd2 = inputLine.indexOf(SPLITTER, iPosStart2 + 1);
							g_iFlag = Integer.parseInt(inputLine.substring(iPosStart2 + 1, iPosEnd2));
							iPosStart2 = inputLine.indexOf(SPLITTER, iPosEnd2 + 1);
							g_iCampHPLevel = Integer.parseInt(inputLine.substring(iPosEnd2 + 1, iPosStart2));
							if (g_iCampHPLevel < 1) g_iCampHPLevel = 3;

							boolean bLastEntry = false;
							do {
								int[] iTemp = new int[3];

								iPosEnd2 = inputLine.indexOf(SPLITTER, iPosStart2 + 1);
								iTemp[0] = Integer.parseInt(inputLine.substring(iPosStart2 + 1, iPosEnd2));
								iPosStart2 = inputLine.indexOf(SPLITTER, iPosEnd2 + 1);
								iTemp[1] = Integer.parseInt(inputLine.substring(iPosEnd2 + 1, iPosStart2));
								iPosEnd2 = inputLine.indexOf(SPLITTER, iPosStart2 + 1);
								// The final count has no trailing '#', so the end of the string
								// closes it and ends the loop.
								if (iPosEnd2 == -1) {
									iPosEnd2 = inputLine.length();
									bLastEntry = true;
								}
								iTemp[2] = Integer.parseInt(inputLine.substring(iPosStart2 + 1, iPosEnd2));
								iPosStart2 = iPosEnd2;

								g_ReceviedTroops.add(iTemp);
							} while (!bLastEntry);

							// The tables are reset before FillTroops, so troop types missing from
							// this opponent keep no leftover values.
							g_troopsLevel.Reset();
							g_troopsNumber.Reset();
							FillTroops();
							Main.g_Events.add(Main.EEvent.EVENT_OPPONENT_RECEIVED);
						}
					} catch (Exception e) {
						Main.g_Events.add(Main.EEvent.EVENT_NETWORK_ERROR);
					}
				}
			}).start();
		}
	}

	public static int GetReward()
	{
		// The server's value is offset by 600 and negated. For example -700 gives 100, while -1700
		// (giving 1100) or any value above -600 gives 0.
		int i = -(m_iReward + 600);

		if (i > 1000 || i < 0) i = 0;

		return i;
	}

	public static void Outcome(int iType) //1 - win, 2 - lose
	{
		int iPrev = 0, iChange = 0;
		// Clearing this here means the next match is priced normally again.
		m_bNormal = true;

		switch (iType) {
			case 1:
				// The starting trophy count is stored before ChangeTrophy so that threshold
				// crossings can be checked afterwards.
				iPrev = G.g_Profile.GetTrophy();
				iChange = TrophyChange(1);
				UI.CreateMenu(4);
				G.g_Profile.AddExp(G.WIN_MP_EXP);
				G.g_Profile.ChangeCoins(G.GoldReward(4, 1.0f));
				// A smaller trophy gain is offset by a doubled gem multiplier.
				if (iChange < 5) G.g_Profile.ChangeGems(G.GemReward(4, 2.0f));
				else G.g_Profile.ChangeGems(G.GemReward(4, 1.0f));
				G.g_Profile.ChangeTrophy(iChange);
				G.g_Profile.iMPWin++;

				if (UI.g_GPServices != null && UI.g_GPServices.g_GoogleApiClient.isConnected()) {
					// Each achievement unlocks only when this win moves the count from below its
					// threshold to at or above it.
					if (iPrev < CGPServices.ACH_TROPHY_1 && iPrev + iChange >= CGPServices.ACH_TROPHY_1) UI.g_GPServices.UnlockAchievement(1);
					if (iPrev < CGPServices.ACH_TROPHY_2 && iPrev + iChange >= CGPServices.ACH_TROPHY_2) UI.g_GPServices.UnlockAchievement(2);
					if (iPrev < CGPServices.ACH_TROPHY_3 && iPrev + iChange >= CGPServices.ACH_TROPHY_3) UI.g_GPServices.UnlockAchievement(3);
					if (iPrev < CGPServices.ACH_TROPHY_4 && iPrev + iChange >= CGPServices.ACH_TROPHY_4) UI.g_GPServices.UnlockAchievement(4);
				}

				G.g_Profile.iActions |= SProfile.ACTION_ASK_MP2;
				break;
			case 2:
				UI.CreateMenu(5);
				G.g_Profile.AddExp(G.LOSE_MP_EXP);
				G.g_Profile.ChangeCoins(G.GoldReward(5, 1.0f));
				// TrophyChange reads the current count, so it must be evaluated before
				// ChangeTrophy applies the loss.
				G.g_Profile.ChangeTrophy(TrophyChange(2));
				G.g_Profile.iMPLose++;
				break;
		}
		G.g_Profile.Save();
		// Forcing the request skips the 30-second throttle but still depends on bSendTrophy.
		MP.SendTrophyRequest(true);
		G.g_Profile.iActions |= SProfile.ACTION_FIRST_MULTIPLAYER;
	}

	private static String SendRequest(String query) throws IOException
	{
		// The server address can be overridden with the slfc.server system property.
		URL url = new URL(System.getProperty("slfc.server", "https://www.game-server.example/pa_mp.php"));
		HttpsURLConnection con = (HttpsURLConnection) url.openConnection();
		con.setDoOutput(true);
		con.setRequestMethod("POST");
		con.setRequestProperty("Accept-Charset", charset);
		con.setRequestProperty("Content-Type", "application/x-www-form-urlencoded;charset=" + charset);

		// signed in to Google Play services
		if ((G.g_Profile.iActions & SProfile.ACTION_GP_USER) > 0) query += "&type=gp";
		byte[] outbuff = query.getBytes(charset);
		con.getOutputStream().write(outbuff);

		InputStream inStream = con.getInputStream();
		BufferedReader in = new BufferedReader(new InputStreamReader(inStream));
		String inputLine;
		StringBuffer response = new StringBuffer();
		// The lines are joined without newlines, so the parsers see one continuous string.
		while ((inputLine = in.readLine()) != null) {
			response.append(inputLine);
		}
		in.close();
		inputLine = response.toString();
		con.disconnect();
		return inputLine;
	}

	private static String TroopsToString()
	{
		String strRet = "";
		int iNumTroops = G.g_Troops.size();
		for (int i=0;i<iNumTroops;i++) {
			STroops troop = G.g_Troops.get(i);
			int iLevel = G.g_Profile.troops.GetTroop(troop.type);
			// A single troop with a level outside 0..MAX_LEVEL or a count outside 1..50 empties
			// the whole result, and SendOpponentRequest then fails with a network error.
			if (iLevel > CUnit.MAX_LEVEL || iLevel < 0 || troop.iNumber < 1 || troop.iNumber > 50) return "";
			// Each troop adds "#type#level#count", so a non-empty result always starts with '#'.
			strRet += SPLITTER_;
			strRet += String.valueOf(CUnit.TypeAsInt(troop.type)) + SPLITTER_;
			strRet += String.valueOf(G.g_Profile.troops.GetTroop(troop.type)) + SPLITTER_;
			strRet += String.valueOf(troop.iNumber);
		}
		return strRet;
	}

	private static void FillTroops()
	{
		int iNumReceivedTroops = g_ReceviedTroops.size();

		for (int i=0;i<iNumReceivedTroops;i++) {
			int[] aTroop = g_ReceviedTroops.get(i);
			// Each received triple sets that type's level and count; if a type appears twice, the
			// later entry wins.
			CUnit.EType type = CUnit.IntAsType(aTroop[0]);
			g_troopsLevel.SetTroop(type, aTroop[1]);
			g_troopsNumber.SetTroop(type, aTroop[2]);
		}
	}
}
