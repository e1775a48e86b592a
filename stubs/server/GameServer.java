// Stands in for the game's server (pa_mp.php), which can't be had: a small HTTPS server on loopback
// answering MP's two requests, pa_trophy and pa_find_match, from the players that called it (kept
// in memory). Its self-signed certificate is made at its start; the game's run trusts it with
// -Djavax.net.ssl.trustStore=<dir>/trust.p12 -Djavax.net.ssl.trustStorePassword=changeit and
// reaches it with -Dslfc.server=<the printed URL>. Its operator may order a player's next match
// answer, once, with a line on its standard input: NAME punish | update | invalid | reward N | trophy N.
// Run: java -cp <classes> server.GameServer [port (8443; 0 picks one)] [directory for the key files (<java.io.tmpdir>/slfc-server)]
package server;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

public class GameServer
{
	static final String PASSWORD = "changeit";

	static class SPlayer
	{
		String sName;
		int iLevel, iTrophy, iFlag, iFort;
		String sTroops;		// "#type#level#number..." as MP sends it; null until the player sought a match
		String sLastOpponent;	// UID of the opponent given last, so "next opponent" gives another
	}

	// Keyed by UID, in the order players first called. The server's one dispatcher thread reaches it.
	static Map<String, SPlayer> g_Players = new LinkedHashMap<>();
	// The operator's answers, keyed by the name as the game sends it; the input thread fills it.
	static Map<String, String> g_Orders = new ConcurrentHashMap<>();
	static final Pattern ORDER = Pattern.compile("(.+) (?:(punish|update|invalid)|reward (\\d+)|trophy (\\d+))");

	public static void main(String[] args) throws Exception
	{
		int iPort = args.length > 0 ? Integer.parseInt(args[0]) : 8443;
		File dir = new File(args.length > 1 ? args[1] : System.getProperty("java.io.tmpdir") + "/slfc-server");
		dir.mkdirs();
		File keys = new File(dir, "server.p12"), cert = new File(dir, "server.crt"), trust = new File(dir, "trust.p12");
		keys.delete();
		cert.delete();
		trust.delete();
		Keytool("-genkeypair", "-alias", "slfc", "-keyalg", "RSA", "-keysize", "2048", "-validity", "365",
				"-dname", "CN=localhost", "-ext", "SAN=dns:localhost,ip:127.0.0.1",
				"-storetype", "PKCS12", "-keystore", keys.getPath(), "-storepass", PASSWORD, "-keypass", PASSWORD);
		Keytool("-exportcert", "-alias", "slfc", "-keystore", keys.getPath(), "-storepass", PASSWORD, "-file", cert.getPath());
		Keytool("-importcert", "-noprompt", "-alias", "slfc", "-file", cert.getPath(),
				"-storetype", "PKCS12", "-keystore", trust.getPath(), "-storepass", PASSWORD);

		KeyStore ks = KeyStore.getInstance("PKCS12");
		try (FileInputStream in = new FileInputStream(keys)) {
			ks.load(in, PASSWORD.toCharArray());
		}
		KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
		kmf.init(ks, PASSWORD.toCharArray());
		SSLContext ssl = SSLContext.getInstance("TLS");
		ssl.init(kmf.getKeyManagers(), null, null);

		HttpsServer server = HttpsServer.create(new InetSocketAddress("127.0.0.1", iPort), 0);
		server.setHttpsConfigurator(new HttpsConfigurator(ssl));
		server.createContext("/pa_mp.php", GameServer::Handle);
		server.start();

		System.out.println("slfc.server=https://127.0.0.1:" + server.getAddress().getPort() + "/pa_mp.php");
		System.out.println("javax.net.ssl.trustStore=" + trust.getAbsolutePath());
		System.out.println("javax.net.ssl.trustStorePassword=" + PASSWORD);

		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		Thread t = new Thread(() -> {
			try {
				for (String s; (s = in.readLine()) != null; ) Order(s);
			} catch (java.io.IOException e) {
			}
		});
		t.setDaemon(true);
		t.start();
	}

	/** One operator line: NAME punish | update | invalid | reward N (N gems) | trophy N. */
	public static void Order(String sLine)
	{
		Matcher m = ORDER.matcher(sLine.trim());
		if (!m.matches()) {
			System.out.println("not an order: " + sLine);
			return;
		}
		// MP.GetReward gives -(reward + 600) gems.
		g_Orders.put(m.group(1), m.group(2) != null ? "%" + m.group(2)
				: m.group(3) != null ? "%reward%" + -(Integer.parseInt(m.group(3)) + 600) + "%" : "%ct%" + m.group(4) + "%");
	}

	static void Keytool(String... args) throws Exception
	{
		List<String> cmd = new ArrayList<>();
		cmd.add(System.getProperty("java.home") + "/bin/keytool");
		cmd.addAll(List.of(args));
		Process p = new ProcessBuilder(cmd).inheritIO().start();
		if (p.waitFor() != 0) throw new Exception("keytool failed: " + cmd);
	}

	static void Handle(HttpExchange ex) throws java.io.IOException
	{
		// The body is a form: code=...&UID=...&name=... (values URL-encoded, troops "#t#l#n..." as is).
		Map<String, String> form = new HashMap<>();
		for (String s : new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).split("&")) {
			int i = s.indexOf('=');
			if (i > 0) form.put(s.substring(0, i), URLDecoder.decode(s.substring(i + 1), StandardCharsets.UTF_8));
		}

		String sAnswer;
		int iStatus = 200;
		if ("pa_trophy".equals(form.get("code"))) sAnswer = Trophy(form);
		else if ("pa_find_match".equals(form.get("code"))) sAnswer = FindMatch(form);
		else {
			sAnswer = "unknown code";
			iStatus = 400;
		}

		byte[] out = sAnswer.getBytes(StandardCharsets.UTF_8);
		ex.getResponseHeaders().set("Content-Type", "text/plain; charset=UTF-8");
		ex.sendResponseHeaders(iStatus, out.length);
		try (OutputStream os = ex.getResponseBody()) {
			os.write(out);
		}
	}

	static SPlayer Record(Map<String, String> form)
	{
		SPlayer p = g_Players.computeIfAbsent(form.get("UID"), k -> new SPlayer());
		// '#' splits MP's records and a '%' anywhere makes the opponent answer a command, so names
		// cannot carry them.
		p.sName = form.get("name").replace("#", "").replace("%", "");
		p.iLevel = Integer.parseInt(form.get("level"));
		p.iTrophy = Integer.parseInt(form.get("trophy"));
		p.iFlag = Integer.parseInt(form.get("flag"));
		return p;
	}

	/** Ten best players, then ten around the caller: rank#name#level#trophy#flag#, each record ended by '#'. */
	static String Trophy(Map<String, String> form)
	{
		SPlayer me = Record(form);
		List<SPlayer> sorted = new ArrayList<>(g_Players.values());
		sorted.sort(Comparator.comparingInt((SPlayer p) -> -p.iTrophy));

		int iMe = sorted.indexOf(me);
		int iFrom = Math.max(0, Math.min(iMe - 5, sorted.size() - 10));
		return Records(sorted, 0) + Records(sorted, iFrom);
	}

	static String Records(List<SPlayer> sorted, int iFrom)
	{
		StringBuilder sb = new StringBuilder();
		for (int i = iFrom; i < iFrom + 10; i++) {
			// MP reads exactly ten records, so unknown places are padded with rank 0 and no name.
			if (i >= sorted.size()) sb.append("0##0#0#0#");
			else {
				SPlayer p = sorted.get(i);
				sb.append(i + 1).append('#').append(p.sName).append('#').append(p.iLevel).append('#')
						.append(p.iTrophy).append('#').append(p.iFlag).append('#');
			}
		}
		return sb.toString();
	}

	/** Another player's army, closest in trophies first: name#level#trophy#flag#fort#type#level#number... */
	static String FindMatch(Map<String, String> form)
	{
		String sUID = form.get("UID");
		SPlayer me = Record(form);
		me.iFort = Integer.parseInt(form.get("fort"));
		me.sTroops = form.get("troops");

		String sOrder = g_Orders.remove(form.get("name"));
		if (sOrder != null) {
			System.out.println("answered " + form.get("name") + " with " + sOrder);
			return sOrder;
		}

		List<String> others = new ArrayList<>();
		for (Map.Entry<String, SPlayer> e : g_Players.entrySet())
			if (!e.getKey().equals(sUID) && e.getValue().sTroops != null) others.add(e.getKey());
		if (others.isEmpty()) return "%no opponent";

		// Asking again gives the next one in the order, so "next opponent" shows somebody else.
		others.sort(Comparator.comparingInt(k -> Math.abs(g_Players.get(k).iTrophy - me.iTrophy)));
		me.sLastOpponent = others.get((others.indexOf(me.sLastOpponent) + 1) % others.size());
		SPlayer o = g_Players.get(me.sLastOpponent);
		return o.sName + "#" + o.iLevel + "#" + o.iTrophy + "#" + o.iFlag + "#" + o.iFort + o.sTroops;
	}
}
