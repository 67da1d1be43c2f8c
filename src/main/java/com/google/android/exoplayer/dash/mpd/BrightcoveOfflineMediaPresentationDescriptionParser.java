/*
 * Parses a locally stored DASH manifest so that each representation's base URL points into the
 * directory that holds the manifest. parse records that directory in localBaseUrl and then hands
 * off to the superclass parser, which calls back into parseRepresentation for each Representation
 * element and into buildSegmentTemplate for segment templates. parseRepresentation reads the
 * attributes, walks the child elements, and then rewrites the base URL against localBaseUrl, so
 * parse must run before any representation is built. Every segment template produced during
 * parsing is a BrightcoveSegmentTemplate.
 */
package com.google.android.exoplayer.dash.mpd;

import com.brightcove.player.dash.DashUtil;
import com.brightcove.player.util.FileUtil;
import com.google.android.exoplayer.ParserException;
import com.google.android.exoplayer.chunk.Format;
import com.google.android.exoplayer.util.ParserUtil;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class BrightcoveOfflineMediaPresentationDescriptionParser extends MediaPresentationDescriptionParser {

    // The local base url where the dash manifest and files present
    private String localBaseUrl;
    /**
     * Passed to the superclass and used as the content id of every representation built here; it
     * is null when the no-argument constructor is used.
     */
    private final String contentId;

    /**
     * The cast picks the String overload, so the content id is null.
     */
    public BrightcoveOfflineMediaPresentationDescriptionParser() {
        this((String) null);
    }

    public BrightcoveOfflineMediaPresentationDescriptionParser(String contentId) {
        super(contentId);
        this.contentId = contentId;
    }

    @Override
    protected SegmentBase.SegmentTemplate buildSegmentTemplate(RangedUri initializationUri,
                                                               long timescale, long presentationTimeOffset, int startNumber, long duration,
                                                               List<SegmentBase.SegmentTimelineElement> segmentTimeline, UrlTemplate mediaSegmentTemplate,
                                                               UrlTemplate initializationTemplate) {
        // Takes the same arguments the superclass would use, so only the concrete template type
        // differs.
        return new BrightcoveSegmentTemplate(initializationUri, timescale, presentationTimeOffset,
                startNumber, duration, segmentTimeline, mediaSegmentTemplate, initializationTemplate);
    }

    @Override
    public MediaPresentationDescription parse(String filePath, InputStream inputStream)
            throws IOException, ParserException {
        // Keeps everything before the first occurrence of the name FileUtil.getFileName returns;
        // if that name is manifest.mpd for /data/v/manifest.mpd, localBaseUrl becomes /data/v/
        // with its trailing separator.
        localBaseUrl = filePath.substring(0, filePath.indexOf(FileUtil.getFileName(filePath)));

        // The prefix has to be set before this call because parseRepresentation reads it while the
        // superclass is parsing.
        return super.parse(filePath, inputStream);
    }

    @Override
    protected Representation parseRepresentation(XmlPullParser parser, String parentBaseUrl,
                                                 String adaptationSetMimeType, String adaptationSetCodecs,
                                                 int adaptationSetWidth, int adaptationSetHeight, float adaptationSetFrameRate,
                                                 int adaptationSetAudioChannels, int adaptationSetAudioSamplingRate,
                                                 String adaptationSetLanguage, SegmentBase adaptationSetSegmentBase,
                                                 ContentProtectionsBuilder contentProtectionsBuilder)
            throws XmlPullParserException, IOException {
        // The id may be null when the attribute is absent, and getLocalBaseUrl replaces a null id
        // with an empty string.
        final String id = parser.getAttributeValue(null, "id");
        final int bandwidth = parseInt(parser, "bandwidth");

        String mimeType = parseString(parser, "mimeType", adaptationSetMimeType);
        String codecs = parseString(parser, "codecs", adaptationSetCodecs);
        int width = parseInt(parser, "width", adaptationSetWidth);
        int height = parseInt(parser, "height", adaptationSetHeight);
        float frameRate = parseFrameRate(parser, adaptationSetFrameRate);
        // Keeps the adaptation set's value unless a child AudioChannelConfiguration element
        // overrides it.
        int audioChannels = adaptationSetAudioChannels;
        int audioSamplingRate = parseInt(parser, "audioSamplingRate",
                adaptationSetAudioSamplingRate);

        // Only the first BaseURL of the representation is taken
        boolean segmentBaseUrlFound = false;
        // Without a BaseURL child, the parent's URL is not kept; it is replaced by localBaseUrl
        // below.
        String baseUrl = parentBaseUrl;

        SegmentBase segmentBase = adaptationSetSegmentBase;
        // Advances at least once past the Representation start tag and stops at its matching end
        // tag, so nested elements are consumed here.
        do {
            parser.next();
            if (ParserUtil.isStartTag(parser, "BaseURL")) {
                if (!segmentBaseUrlFound) {
                    baseUrl = parseBaseUrl(parser, baseUrl);
                    segmentBaseUrlFound = true;
                }
            } else if (ParserUtil.isStartTag(parser, "AudioChannelConfiguration")) {
                audioChannels = parseAudioChannelConfiguration(parser);
            } else if (ParserUtil.isStartTag(parser, "SegmentBase")) {
                // The inherited base is passed in as the parent to merge with, so it has to be
                // null or of the matching kind for the cast to succeed.
                segmentBase = parseSegmentBase(parser, (SegmentBase.SingleSegmentBase) segmentBase);
            } else if (ParserUtil.isStartTag(parser, "SegmentList")) {
                segmentBase = parseSegmentList(parser, (SegmentBase.SegmentList) segmentBase);
            } else if (ParserUtil.isStartTag(parser, "SegmentTemplate")) {
                segmentBase = parseSegmentTemplate(parser, (SegmentBase.SegmentTemplate) segmentBase);
            } else if (ParserUtil.isStartTag(parser, "ContentProtection")) {
                ContentProtection contentProtection = parseContentProtection(parser);
                if (contentProtection != null) {
                    // Protections go into the caller's shared builder at adaptation-set level
                    // rather than on this representation alone.
                    contentProtectionsBuilder.addAdaptationSetProtection(contentProtection);
                }
            }
        } while (!ParserUtil.isEndTag(parser, "Representation"));

        // Check to see if the baseUrl already includes the localBaseUrl, if not, add the local base url
        baseUrl = segmentBaseUrlFound ? (baseUrl.startsWith(localBaseUrl) ? baseUrl :
                getLocalBaseUrl(baseUrl, id)) : localBaseUrl;
        // With localBaseUrl /d/, the base URL resolves as follows: no BaseURL child gives /d/;
        // /d/seg.mp4 is kept as it is; any other URL is rebuilt by getLocalBaseUrl. The format
        // carries the resolved URL.
        Format format = buildFormat(id, baseUrl, mimeType, width, height, frameRate, audioChannels,
                audioSamplingRate,
                bandwidth, adaptationSetLanguage, codecs);

        // Uses a revision of -1 and falls back to an empty SingleSegmentBase when no segment
        // element was found anywhere.
        return buildRepresentation(contentId, -1, format,
                segmentBase != null ? segmentBase : new SegmentBase.SingleSegmentBase(), baseUrl);
    }

    /**
     * Joins localBaseUrl, which parse sets, with the segment name that DashUtil.getFullSegmentName
     * derives from the remote URL and the representation id.
     */
    protected String getLocalBaseUrl(String baseUrl, String representationId) {
        // The baseUrl is not local and needs to be set locally
        String fileName = DashUtil.getFullSegmentName(baseUrl, representationId == null ? "" : representationId);

        return localBaseUrl + fileName;
    }
}
