/*
 * Parses VAST XML into Ad objects; resolve then swaps each wrapper for the ads of the document it
 * points to, fetched through a Resolver, and validate keeps only playable ads. Lookups go through
 * the child and children helpers, which read direct children only and give null or an empty list
 * for a missing element, so absent optional parts never throw.
 */
package com.brarevio.internal.vast;

import com.brarevio.internal.util.SPXLog;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

/**
 * A VAST document: its InLine and Wrapper ads, each with its impressions, errors and linear creative (tracking
 * events, video clicks and media files). Wrappers are replaced by the ads they point to through resolve().
 */
public class Vast {

    private static final String TAG = Vast.class.getSimpleName();

    /**
     * Fetches the document a wrapper points to; null when it can't be had.
     */
    public interface Resolver {
        String resolve(String url);
    }

    public Collection<Ad> ads = new ArrayList<>();

    /**
     * Throws when the stream is missing or is not a VAST document.
     */
    public static Vast parse(InputStream stream) throws Exception {
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        // Entity references stay unexpanded and, where the parser supports the feature, any
        // document with a DOCTYPE is rejected; otherwise this is only logged and parsing goes on.
        factory.setExpandEntityReferences(false);
        try {
            factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
        } catch (ParserConfigurationException ex) {
            SPXLog.d(TAG, "Doctype declarations cannot be turned off on this parser", ex);
        }
        Element root = factory.newDocumentBuilder().parse(stream).getDocumentElement();
        // A root other than VAST is an error rather than an empty result.
        if (!root.getTagName().equals("VAST")) {
            throw new Exception("Not a VAST document: " + root.getTagName());
        }

        Vast vast = new Vast();
        for (Element node : children(root, "Ad")) {
            Ad ad = new Ad();
            Element body = child(node, "InLine");
            // An Ad element with neither InLine nor Wrapper is skipped. A Wrapper without
            // VASTAdTagURI gets an empty, non-null adTagUri, so it is still treated as a wrapper.
            if (body == null) {
                body = child(node, "Wrapper");
                if (body == null) {
                    continue;
                }
                String uri = text(child(body, "VASTAdTagURI"));
                ad.adTagUri = uri == null ? "" : uri;
            }
            for (Element impression : children(body, "Impression")) {
                ad.impressions.add(text(impression));
            }
            for (Element error : children(body, "Error")) {
                ad.errors.add(text(error));
            }
            ad.creative = parseLinear(body);
            vast.ads.add(ad);
        }
        return vast;
    }

    /**
     * Replaces each wrapper by the ads of the document it points to, those resolved in turn with one level less;
     * at depth 0, and when its document can't be had or read, a wrapper is dropped.
     */
    public void resolve(Resolver resolver, int maxDepth) {
        // A new list replaces each wrapper in place by its resolved ads, keeping document order.
        // With maxDepth 2, a wrapper pointing to a wrapper pointing to an InLine ad resolves
        // fully, the InLine ad being kept at depth 0; a third wrapper in the chain would be
        // dropped.
        List<Ad> resolved = new ArrayList<>();

        for (Ad ad : ads) {
            if (ad.adTagUri == null) {
                resolved.add(ad);
                continue;
            }
            if (maxDepth <= 0) {
                SPXLog.d(TAG, "Wrapper depth reached, dropped " + ad.adTagUri);
                continue;
            }
            String document = resolver.resolve(ad.adTagUri);
            if (document == null) {
                continue;
            }
            // A document that fails to parse or is not VAST drops only this wrapper.
            try {
                Vast wrapped = parse(new ByteArrayInputStream(document.getBytes(StandardCharsets.UTF_8)));
                // Nested wrappers are resolved first, so wrapIn gives the final ads the innermost
                // wrapper's URLs before this one's.
                wrapped.resolve(resolver, maxDepth - 1);
                for (Ad wrappedAd : wrapped.ads) {
                    wrappedAd.wrapIn(ad);
                    resolved.add(wrappedAd);
                }
            } catch (Exception ex) {
                SPXLog.d(TAG, "Unable to read wrapped VAST from " + ad.adTagUri, ex);
            }
        }

        ads = resolved;
    }

    /**
     * Keeps the ads that can play: InLine ads with a linear creative that has a media file. True when one is left.
     */
    public boolean validate() {
        Iterator<Ad> it = ads.iterator();
        while (it.hasNext()) {
            Ad ad = it.next();
            // A wrapper still here was never resolved and has nothing to play.
            if (ad.adTagUri != null || ad.creative == null || ad.creative.mediaFiles.isEmpty()) {
                it.remove();
            }
        }
        return !ads.isEmpty();
    }

    private static Creative parseLinear(Element body) {
        Element linear = null;
        // Takes the first Creative that has a Linear; a missing Creatives element yields no
        // candidates.
        for (Element creative : children(child(body, "Creatives"), "Creative")) {
            linear = child(creative, "Linear");
            if (linear != null) {
                break;
            }
        }
        if (linear == null) {
            return null;
        }

        Creative creative = new Creative();
        creative.duration = parseDuration(text(child(linear, "Duration")));
        for (Element tracking : children(child(linear, "TrackingEvents"), "Tracking")) {
            creative.track(tracking.getAttribute("event"), text(tracking));
        }
        Element clicks = child(linear, "VideoClicks");
        // Without VideoClicks, clickThrough is null and no click trackings are added.
        creative.clickThrough = text(child(clicks, "ClickThrough"));
        for (Element click : children(clicks, "ClickTracking")) {
            creative.track("clickTracking", text(click));
        }
        for (Element file : children(child(linear, "MediaFiles"), "MediaFile")) {
            // Keyed by trimmed URL; a repeated URL keeps its first position but takes the later
            // file's attributes.
            creative.mediaFiles.put(text(file), new MediaFile(file.getAttribute("type"), file.getAttribute("apiFramework")));
        }
        return creative;
    }

    /**
     * HH:MM:SS or HH:MM:SS.mmm in seconds; 0 when missing.
     */
    private static double parseDuration(String duration) {
        // Each colon part multiplies the total so far by 60 before adding: 00:01:30.500 gives
        // ((0*60+0)*60+1)*60+30.5 = 90.5. A non-numeric part throws NumberFormatException, which
        // propagates out of parse.
        double seconds = 0;
        if (duration != null && !duration.isEmpty()) {
            for (String part : duration.split(":")) {
                seconds = seconds * 60 + Double.parseDouble(part);
            }
        }
        return seconds;
    }

    private static String text(Element element) {
        return element == null ? null : element.getTextContent().trim();
    }

    private static Element child(Element parent, String name) {
        List<Element> children = children(parent, name);
        return children.isEmpty() ? null : children.get(0);
    }

    /**
     * Direct children only, unlike getElementsByTagName, so same-named elements deeper down are
     * not picked up; a null parent gives an empty list.
     */
    private static List<Element> children(Element parent, String name) {
        List<Element> children = new ArrayList<>();
        if (parent != null) {
            for (Node node = parent.getFirstChild(); node != null; node = node.getNextSibling()) {
                if (node instanceof Element && ((Element) node).getTagName().equals(name)) {
                    children.add((Element) node);
                }
            }
        }
        return children;
    }
}
