/*
 * Keeps one shared quote list and one list of other apps, both downloaded as XML through Volley
 * request helpers whose callbacks fill the lists later. Lookups by author or sport scan the quote
 * list; until it has arrived they return null or an empty list, depending on the method. A cursor
 * made of i, last and the last operation lets callers step through quotes with next, prev,
 * getRandom, getById, first and last, and current reads the quote at last. The downloads use the
 * context passed to LoadContent.
 */
package com.garlevex.service;

import android.content.Context;

import com.garlevex.biblebookpsalms.OtherAppInfo;
import com.garlevex.common.UniqueArray;
import com.garlevex.common.Utils;
import com.norvivia.VolleyInputStreamRequest;
import com.norvivia.VolleyInputStreamRequestMoreApps;

import java.io.IOException;
import java.io.InputStream;
import java.io.StringReader;
import java.net.HttpURLConnection;
import java.net.Proxy;
import java.net.URL;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Random;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

/**
 * Quote lists.
 */
public class ServiceHelper implements
		VolleyInputStreamRequest.HandlerOnDownloadResponse,
		VolleyInputStreamRequestMoreApps.HandlerOnDownloadResponseMoreApps {

	private static final int CONNECTION_TIMEOUT = 30000;
	private static final int READ_TIMEOUT = 30000;
	private static ServiceHelper _instance;
	private Context context;
	/**
	 * The content server; the system property content.host points it at another one.
	 */
	private String host = System.getProperty("content.host", "https://cdn.content.example");
	/**
	 * Built from host when the object is created, so the system property must be set before the
	 * first instance exists.
	 */
	private String mainUrl = host + "/apps/api/biblebooks/BibleBookPsalms.xml";
	private String moreAppUrl = host + "/apps/api/morescreen/MoreAppsGeneral.xml";
	private enum LastOperation {
		Next, Previous, Random
	}

	/**
	 * i is the index the next step starts from and last is the index of the quote most recently
	 * returned; last is -1 until one has been.
	 */
	int i = 0, last = -1;
	/**
	 * Records which move set i, so next and prev know whether i still needs a one-step correction;
	 * null after first, last and getById.
	 */
	private LastOperation m_lastOperation = null;
	private List<Quote> m_mainList = null;

	private ArrayList<String> m_authors = null;
	private ArrayList<String> m_sports = null;
	private ArrayList<OtherAppInfo> otherapplist = new ArrayList<OtherAppInfo>();


	public ServiceHelper() {

	}

	/**
	 * Starts both downloads at once; the lists stay empty until the callbacks run.
	 */
	public ServiceHelper(Context context) {
		this.context = context;
		this.GetQuotes();
		this.GetAppList();
	}

	/**
	 * Returns whatever instance exists, however it was made; only when none exists does it create
	 * one, without a context.
	 */
	public static ServiceHelper Instance() {
		if (_instance == null) {
			synchronized (ServiceHelper.class) {
				_instance = new ServiceHelper();
			}
		}
		return _instance;
	}

	/**
	 * Once an instance exists, the context argument is ignored and no new download starts here.
	 */
	public static ServiceHelper LoadContent(Context context) {
		if (_instance == null) {
			synchronized (ServiceHelper.class) {
				_instance = new ServiceHelper(context);
			}
		}
		return _instance;
	}

	/**
	 * Opens a GET with no proxy and without following redirects; on any failure it logs and
	 * returns null, and the caller owns closing the returned stream.
	 */
	private InputStream callService(String urlString) {
		InputStream is = null;
		try {
			URL url = new URL(urlString);
			HttpURLConnection conn = (HttpURLConnection) url
					.openConnection(Proxy.NO_PROXY);
			conn.setConnectTimeout(CONNECTION_TIMEOUT);
			conn.setReadTimeout(READ_TIMEOUT);
			conn.setInstanceFollowRedirects(false);
			conn.setRequestMethod("GET");
			is = conn.getInputStream();
		} catch (Exception ex) {
			Utils.LogException(ex);
		}
		return is;
	}

	/**
	 * Returns the list if it has arrived; otherwise it starts a download and returns null at once,
	 * because onVolleyDownloadResponse fills the list later.
	 */
	public List<Quote> GetQuotes() {
		if (m_mainList != null)
			return m_mainList;
		VolleyInputStreamRequest volleyHttpRequest = new VolleyInputStreamRequest(
				this);
		volleyHttpRequest.startDownloadBook(mainUrl, context);
		return null;
	}

	// Get Authors
	public ArrayList<String> getAllAuthors() {
		if(m_mainList == null)
			GetQuotes();
		// Built once, on the first call after the quotes arrive, then reused; a later download
		// that replaces the quote list does not refresh it. The sport list below is cached the
		// same way.
		if(m_authors == null)
		{
			if(m_mainList == null)
				return null;
			ArrayList<String> authors = new UniqueArray<String>();
			for (Quote quote : m_mainList) {
				authors.add(quote.getAuthor());
			}
			m_authors = authors;
		}
		return m_authors;
	}

	// Get all sports
	public ArrayList<String> getAllSports() {
		if(m_mainList == null)
			GetQuotes();
		if(m_sports == null)
		{
			if(m_mainList == null)
				return null;
			ArrayList<String> list = new UniqueArray<String>();
			for (Quote quote : m_mainList) {
				list.add(quote.getSport());
			}
			m_sports = list;
		}
		return m_sports;
	}

	/**
	 * Rebuilt on every call with case-insensitive matching; it returns null, not an empty list,
	 * while the quotes are still loading.
	 */
	public ArrayList<String> getAllAuthorsBySport(String sport)
	{		
		if(m_mainList == null)
			GetQuotes();

		if(m_mainList == null)
			return null;
		ArrayList<String> list = new UniqueArray<String>();
		for (Quote quote : m_mainList) {
			if(quote.getSport().equalsIgnoreCase(sport))
				list.add(quote.getAuthor());
		}
		return list; 
	}

	// Get Quotes By Authors

	public ArrayList<Quote> GetQuotesByAuthor(String authorquery) {
		// GetQuotes only starts a download, so until the list is loaded the result is empty.
		if (m_mainList == null)

			GetQuotes();
		ArrayList<Quote> list = new ArrayList<Quote>();
		if (m_mainList == null)
			return list;
		for (Quote content : m_mainList) {
			if (content.getAuthor().equalsIgnoreCase(authorquery)) {
				list.add(content);
			}
		}
		return list;
	}

	// Get Quotes By Sport

	public ArrayList<Quote> GetQuotesBySport(String sportquery)

	{
		if (m_mainList == null)

			GetQuotes();
		ArrayList<Quote> list = new ArrayList<Quote>();
		if (m_mainList == null)
			return list;
		for (Quote content : m_mainList) {
			if (content.getSport().equalsIgnoreCase(sportquery)) {
				list.add(content);
			}
		}
		return list;
	}

	/**
	 * Each call made while the list is empty starts another download; the returned list is the
	 * live one that onVolleyDownloadResponseMoreApps fills later.
	 */
	public ArrayList<OtherAppInfo> GetAppList() {
		if (otherapplist.isEmpty()) {
			VolleyInputStreamRequestMoreApps volleyHttpRequest = new VolleyInputStreamRequestMoreApps(
					this);
			volleyHttpRequest.startDownloadBook(moreAppUrl, context);
		}
		return otherapplist;
	}




	/**
	 * Scans the whole list, so when several quotes share the id the last match wins; when none
	 * matches, last is unchanged and the previously shown quote is returned.
	 */
	public Quote getById(int id) {
		for (int i = 0; i < m_mainList.size(); i++) {

			if (m_mainList.get(i).getId() == id) {
				this.i = i;
				last = i;
			}
		}
		m_lastOperation = null;
		// Pulls last back inside the list, as after a reload replaced it with a shorter one.
		if (last >= m_mainList.size()) {
			last = m_mainList.size() - 1;
		}
		return m_mainList.get(last);

	}

	public Quote getRandom() {
		if (m_mainList == null)
			return null;
		int count = m_mainList.size();
		int randomIndex;
		// Retries until the index differs from last; with a single quote, that one is picked.
		for (randomIndex = -1; randomIndex < 0 || (randomIndex == last && count > 1) || randomIndex > count;) {

			// nextInt(count) gives 0 to count-1, so with 5 quotes and last 2, draws repeat until
			// 0, 1, 3 or 4 comes up.
			randomIndex = new Random(new Date().getTime()).nextInt(count);
		}
		// Both indexes point at the chosen quote, so next() steps up one from it and prev() down
		// one.
		this.i = randomIndex;
		last = randomIndex;

		m_lastOperation = LastOperation.Random;

		return m_mainList.get(randomIndex);

	}

	/**
	 * Trace with three quotes after first() (i=0, last=0, no operation): i becomes 1, quote 1 is
	 * returned, last=1, i=2. The next call keeps i=2, returns quote 2 and leaves i=3, after which
	 * hasNext fails and null comes back.
	 */
	public Quote next() {

		try {
			if (!hasNext()) {

				m_lastOperation = null;

				return null;
			}
			// Lines i up so the quote after last is returned. After next() i is already last+1;
			// after prev() or getRandom() i equals last, so it steps up one, and so it does after
			// getById(), first() and last(), which leave no operation.
			if(m_lastOperation == null)
				i = last + 1;
			else {
				switch (m_lastOperation) {

				case Random:
					i++;
					break;

				case Previous:
					i++;

				case Next:
					break;

				}
			}
			m_lastOperation = LastOperation.Next;

			// last moves only once the read succeeds, so past the end current() keeps its quote.
			Quote quote = m_mainList.get(i);
			last = i++;
			return quote;
		} catch (IndexOutOfBoundsException ex) {
			return null;
		}
	}

	/**
	 * Trace after next() returned quote 2 (i=3, last=2): the Next case lowers i to 2, the step
	 * below lowers it to 1, so quote 1 is returned and last becomes 1.
	 */
	public Quote prev() {
		try {
			if (!hasPrevious()) {
				return null;
			}
			// After next() i is last+1, so the extra step here together with the one below lands
			// on last-1. After getRandom() i equals last, as after prev().
			if(m_lastOperation != null)
			{
				switch (m_lastOperation) {
					case Random:
						break;

					case Next:
						i--;

					case Previous:
						break;
				}
			}
			m_lastOperation = LastOperation.Previous;
			i--;
			last = i;

			return m_mainList.get(i);
		} catch (IndexOutOfBoundsException ex) {
			return null;
		}

	}

	/**
	 * first and last put both indexes at an end and clear the operation, so the following next()
	 * works from last.
	 */
	public Quote first() {
		i = last = 0;
		m_lastOperation = null;
		return m_mainList.get(last);

	}

	public Quote last() {
		i = last = m_mainList.size() - 1;
		m_lastOperation = null;
		return m_mainList.get(last);
	}

	public boolean hasNext() {
		if (i < m_mainList.size()) {
			return true;
		} else {
			return false;
		}
	}

	public boolean hasPrevious() {
		if (i > 0) {
			return true;
		} else {
			return false;
		}
	}

	public Quote current() {
		return m_mainList.get(last);
	}

	/**
	 * A null stream or a null parse result keeps the current list; a new list replaces it without
	 * resetting the cursor or the cached author and sport lists.
	 */
	@Override
	public void onVolleyDownloadResponse(InputStream responses) {
		if (responses == null) {
			return;
		}
		XmlParserHelper parser = new XmlParserHelper(responses);
		List<Quote> mainList = parser.parse();
		if (mainList != null)
			m_mainList = mainList;
	}

	@Override
	public void onVolleyDownloadResponseMoreApps(InputStream is) {
		// A failed download hands on null, which leaves the app list unchanged.
		if (is == null) {
			return;
		}
		// The whole response is read into a string first; a read failure or an empty body leaves
		// the app list as it is.
		String otherAppDoc = "";
		try {
			otherAppDoc = Utils.convertInputStreamToString(
					new Utils.FlushedInputStream(is));
		} catch (IOException e2) {
			e2.printStackTrace();
			otherAppDoc = "";
		}
		if (otherAppDoc.equals("")) {
			return;
		}
		DocumentBuilderFactory dbFactory = DocumentBuilderFactory.newInstance();
		// Refuse DOCTYPE declarations where the parser supports it
		try {
			dbFactory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
		} catch (ParserConfigurationException ignored) {
		}
		DocumentBuilder dBuilder = null;
		Document doc = null;
		try {
			dBuilder = dbFactory.newDocumentBuilder();
			InputSource isf = new InputSource();
			isf.setCharacterStream(new StringReader(otherAppDoc));
			doc = dBuilder.parse(isf);
			doc.getDocumentElement().normalize();

			NodeList nListOtherapps = doc.getElementsByTagName("Application");
			// Attributes are taken by position, not by name, as name, icon, URL and description.
			// An element with fewer than four ends in the catch, which logs and stops, keeping the
			// apps added before it. Entries are appended to whatever the list already holds.
			for (int temp = 0; temp < nListOtherapps.getLength(); temp++) {
				Node nNode = nListOtherapps.item(temp);
				OtherAppInfo otherApp = new OtherAppInfo();
				otherApp.setAppName(nNode.getAttributes().item(0).getNodeValue());
				otherApp.setIcon(nNode.getAttributes().item(1).getNodeValue());
				otherApp.setAppUrl(nNode.getAttributes().item(2).getNodeValue());
				otherApp.setAppDesc(nNode.getAttributes().item(3).getNodeValue());
				otherapplist.add(otherApp);
			}
		} catch (Exception e1) {
			Utils.LogException(e1);
		}
	}
}
