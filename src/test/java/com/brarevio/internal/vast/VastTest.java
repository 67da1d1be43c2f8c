/*
 * Tests the VAST loader on documents held in memory. parse reads a stream, and resolve fetches
 * each wrapper's tag URI through a Resolver up to a depth limit, merging the wrapper's impressions
 * and tracking into the wrapped ad. validate then reports whether a playable ad remains. The
 * Resolver is a Map lookup, so an address missing from the map gives null. The helpers build
 * wrapper documents and splice several documents' ads into one.
 */
package com.brarevio.internal.vast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.Set;

/** The VAST documents an ad server may answer, as the loader reads them: parse, resolve the wrappers, validate. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class VastTest {

    private static final String INLINE = "<VAST version='3.0'><Ad><InLine><Impression>http://ads/impression</Impression>"
            + "<Creatives><Creative><Linear><Duration>00:01:02.500</Duration>"
            + "<TrackingEvents><Tracking event='start'>http://ads/start</Tracking></TrackingEvents>"
            + "<MediaFiles><MediaFile type='video/mp4'>http://ads/ad.mp4</MediaFile></MediaFiles>"
            + "</Linear></Creative></Creatives></InLine></Ad></VAST>";

    /** Wrappers are followed to the loader's depth, each adding its own impression and tracking; deeper ones are dropped. */
    @Test
    public void wrappersAreFollowedToTheGivenDepth() throws Exception {
        // Two hops are served: w2 wraps the inline ad, and w1, parsed below, wraps w2.
        Map<String, String> server = Map.of("http://ads/w2", wrapper("w2", "http://ads/inline"), "http://ads/inline", INLINE);
        Vast.Resolver resolver = server::get;

        Vast vast = parse(wrapper("w1", "http://ads/w2"));
        // Depth 2 covers both hops, w1 to w2 and w2 to the inline ad, so the merged ad carries
        // three impressions and three start trackers.
        vast.resolve(resolver, 2);
        assertTrue(vast.validate());
        Ad ad = vast.ads.iterator().next();
        assertEquals(Set.of("http://ads/impression", "http://ads/w2/impression", "http://ads/w1/impression"), ad.impressions);
        assertEquals(Set.of("http://ads/start", "http://ads/w2/start", "http://ads/w1/start"), ad.getCreative().trackingEvents.get("start"));
        // 00:01:02.500 reads as 1 × 60 + 2.5 = 62.5 seconds.
        assertEquals(62.5, ad.getCreative().duration, 0);

        Vast tooDeep = parse(wrapper("w1", "http://ads/w2"));
        // At depth 1 only w2 is fetched and its own tag isn't followed, so no inline ad is reached
        // and validate fails.
        tooDeep.resolve(resolver, 1);
        assertFalse(tooDeep.validate());
    }

    /** A wrapper whose document can't be had, or is broken, is dropped; the document's other ads stay. */
    @Test
    public void unreachableOrBrokenWrappedDocumentsAreDropped() throws Exception {
        String document = "<VAST version='3.0'>" + ads(wrapper("gone", "http://ads/gone")) + ads(wrapper("broken", "http://ads/broken"))
                + ads(INLINE) + "</VAST>";
        // The gone address isn't in the map, so its lookup gives null. The broken address answers
        // with an InLine element that is never closed.
        Map<String, String> server = Map.of("http://ads/broken", "<VAST><Ad><InLine></Ad></VAST>");

        Vast vast = parse(document);
        vast.resolve(server::get, 3);

        assertTrue(vast.validate());
        // Only the inline ad survives, and it carries just its own impression because neither
        // wrapper could merge into it.
        assertEquals(List.of(Set.of("http://ads/impression")), vast.ads.stream().map(ad -> ad.impressions).toList());
    }

    /** A broken or foreign document, or none, fails to parse; one with no playable ad doesn't validate. */
    @Test
    public void brokenDocumentsFailAndUnplayableAdsDoNotValidate() throws Exception {
        assertThrows(Exception.class, () -> parse("<VAST version='3.0'><Ad><InLine></Ad></VAST>"));
        assertThrows(Exception.class, () -> parse("<html><body>no ad</body></html>"));
        assertThrows(Exception.class, () -> Vast.parse(null));
        // An unreadable duration fails the whole parse, not just that field.
        assertThrows(Exception.class, () -> parse(INLINE.replace("00:01:02.500", "one minute")));

        // An empty VAST element parses but holds no ad, so validate fails. An ad without media
        // files or without creatives fails the same way.
        assertFalse(parse("<VAST version='3.0'/>").validate());
        assertFalse(parse(INLINE.replaceAll("<MediaFiles>.*</MediaFiles>", "")).validate());
        assertFalse(parse(INLINE.replaceAll("<Creatives>.*</Creatives>", "")).validate());
    }

    private static String wrapper(String name, String uri) {
        return "<VAST version='3.0'><Ad><Wrapper><VASTAdTagURI>" + uri + "</VASTAdTagURI>"
                + "<Impression>http://ads/" + name + "/impression</Impression><Creatives><Creative><Linear><TrackingEvents>"
                + "<Tracking event='start'>http://ads/" + name + "/start</Tracking></TrackingEvents></Linear></Creative></Creatives>"
                + "</Wrapper></Ad></VAST>";
    }

    /** The ads of a document, to put several in one. */
    private static String ads(String document) {
        // Strips the outer open and close tags and leaves the Ad elements. The pattern matches
        // only the exact version='3.0' opening that wrapper and INLINE use.
        return document.replaceAll("^<VAST version='3.0'>|</VAST>$", "");
    }

    private static Vast parse(String document) throws Exception {
        return Vast.parse(new ByteArrayInputStream(document.getBytes(StandardCharsets.UTF_8)));
    }
}
