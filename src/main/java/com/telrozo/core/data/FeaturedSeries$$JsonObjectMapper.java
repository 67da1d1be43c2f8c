/*
 * Reads and writes FeaturedSeries as JSON with Jackson's streaming API: two string arrays and a
 * section title. parse checks for an object, then passes each field to parseField and skips
 * whatever that value left unread. The id field has no JSON key, so it stays 0 after parsing and
 * is never written.
 */
package com.telrozo.core.data;

import com.bluelinelabs.logansquare.JsonMapper;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public final class FeaturedSeries$$JsonObjectMapper extends JsonMapper<FeaturedSeries> {
	@Override
	public FeaturedSeries parse(JsonParser jsonParser) throws IOException {
		FeaturedSeries instance = new FeaturedSeries();
		// Advances once when the parser has not yet read any token, so the mapper works on a fresh
		// parser as well as on one already at the object.
		if (jsonParser.getCurrentToken() == null) {
			jsonParser.nextToken();
		}
		if (jsonParser.getCurrentToken() != JsonToken.START_OBJECT) {
			// A non-object value, such as JSON null, is skipped and returns null.
			jsonParser.skipChildren();
			return null;
		}
		while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
			String fieldName = jsonParser.getCurrentName();
			jsonParser.nextToken();
			parseField(instance, fieldName, jsonParser);
			// Skips unread nested values so that unknown keys holding objects or arrays do not
			// break the field loop.
			jsonParser.skipChildren();
		}
		return instance;
	}

	@Override
	public void parseField(FeaturedSeries instance, String fieldName, JsonParser jsonParser) throws IOException {
		if ("featuredSeries".equals(fieldName)) {
			if (jsonParser.getCurrentToken() == JsonToken.START_ARRAY) {
				ArrayList<String> collection = new ArrayList<String>();
				while (jsonParser.nextToken() != JsonToken.END_ARRAY) {
					String featuredSeries_item;

					// A JSON null element becomes a null entry, so ["a", null] is read as a
					// two-item list.
					featuredSeries_item = jsonParser.getValueAsString(null);
					
					collection.add(featuredSeries_item);
				}
				instance.setFeaturedSeries(collection);
			} else {
				// A non-array value sets the list to null instead of to an empty list.
				instance.setFeaturedSeries(null);
			}
		} else if ("regularSeries".equals(fieldName)) {
			if (jsonParser.getCurrentToken() == JsonToken.START_ARRAY) {
				ArrayList<String> collection = new ArrayList<String>();
				while (jsonParser.nextToken() != JsonToken.END_ARRAY) {
					String regularSeries_item;

					regularSeries_item = jsonParser.getValueAsString(null);
					
					collection.add(regularSeries_item);
				}
				instance.setRegularSeries(collection);
			} else {
				instance.setRegularSeries(null);
			}
		} else if ("sectionTitle".equals(fieldName)) {
			instance.setSectionTitle(jsonParser.getValueAsString(null));
		}
	}

	@Override
	public void serialize(FeaturedSeries object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
		if (writeStartAndEnd) {
			jsonGenerator.writeStartObject();
		}
		List<String> lslist = object.getFeaturedSeries();
		if (lslist != null) {
			jsonGenerator.writeFieldName("featuredSeries");
			jsonGenerator.writeStartArray();
			for (String lstring : lslist) {
				// Null entries are dropped on output, so the list ["a", null] read above is
				// written back as ["a"].
				if (lstring != null) {
					jsonGenerator.writeString(lstring);
				}
			}
			jsonGenerator.writeEndArray();
		}
		List<String> lslist2 = object.getRegularSeries();
		if (lslist2 != null) {
			jsonGenerator.writeFieldName("regularSeries");
			jsonGenerator.writeStartArray();
			for (String lstring : lslist2) {
				if (lstring != null) {
					jsonGenerator.writeString(lstring);
				}
			}
			jsonGenerator.writeEndArray();
		}
		if (object.getSectionTitle() != null) {
			jsonGenerator.writeStringField("sectionTitle", object.getSectionTitle());
		}
		if (writeStartAndEnd) {
			jsonGenerator.writeEndObject();
		}
	}
}
