/*
 * Converts Competition objects to and from JSON with Jackson's streaming parser, mapping JSON keys
 * to Competition setters and getters and handing each rounds entry to the Round mapper. parse
 * walks one object field by field and passes each value to parseField, while serialize writes only
 * non-null fields. currentRound has no JSON key, so it keeps its default of 1 after parsing and is
 * not written out.
 */
package com.telrozo.core.data;

import com.bluelinelabs.logansquare.JsonMapper;
import com.bluelinelabs.logansquare.LoganSquare;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public final class Competition$$JsonObjectMapper extends JsonMapper<Competition> {
	/**
	 * Looked up once and shared by parse and serialize for every rounds element.
	 */
	private static final JsonMapper<Round> ROUND_MAPPER = LoganSquare.mapperFor(Round.class);
	
	@Override
	public Competition parse(JsonParser jsonParser) throws IOException {
		Competition instance = new Competition();
		// On a fresh parser no token has been read yet, so it advances once to reach the opening
		// brace.
		if (jsonParser.getCurrentToken() == null) {
			jsonParser.nextToken();
		}
		// Anything other than an object, such as a JSON null, is skipped and yields null instead
		// of an empty Competition.
		if (jsonParser.getCurrentToken() != JsonToken.START_OBJECT) {
			jsonParser.skipChildren();
			return null;
		}
		while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
			String fieldName = jsonParser.getCurrentName();
			jsonParser.nextToken();
			parseField(instance, fieldName, jsonParser);
			// Steps past any object or array value that parseField did not consume, so the next
			// nextToken lands on the following field name. Unknown keys are passed over this way.
			jsonParser.skipChildren();
		}
		return instance;
	}

	@Override
	public void parseField(Competition instance, String fieldName, JsonParser jsonParser) throws IOException {
		if ("disclosureText".equals(fieldName)) {
			instance.setDisclosureText(jsonParser.getValueAsString(null));
		} else if ("competitionID".equals(fieldName)) {
			// The JSON key is competitionID, not id.
			instance.setId(jsonParser.getValueAsString(null));
		} else if ("name".equals(fieldName)) {
			instance.setName(jsonParser.getValueAsString(null));
		} else if ("placeholderText".equals(fieldName)) {
			instance.setPlaceholderText(jsonParser.getValueAsString(null));
		} else if ("rounds".equals(fieldName)) {
			if (jsonParser.getCurrentToken() == JsonToken.START_ARRAY) {
				ArrayList<Round> collection = new ArrayList<Round>();
				while (jsonParser.nextToken() != JsonToken.END_ARRAY) {
					Round roundsItem;
					roundsItem = ROUND_MAPPER.parse(jsonParser);
					collection.add(roundsItem);
				}
				instance.setRounds(collection);
			} else {
				// A non-array value, including JSON null, sets rounds to null rather than to an
				// empty list.
				instance.setRounds(null);
			}
		} else if ("shortName".equals(fieldName)) {
			instance.setShortName(jsonParser.getValueAsString(null));
		} else if ("twoLineName".equals(fieldName)) {
			instance.setTwoLineName(jsonParser.getValueAsString(null));
		}
	}

	@Override
	public void serialize(Competition object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
		// Passing false lets a caller write these fields inside an object it has already opened.
		if (writeStartAndEnd) {
			jsonGenerator.writeStartObject();
		}
		if (object.getDisclosureText() != null) {
			jsonGenerator.writeStringField("disclosureText", object.getDisclosureText());
		}
		if (object.getId() != null) {
			jsonGenerator.writeStringField("competitionID", object.getId());
		}
		if (object.getName() != null) {
			jsonGenerator.writeStringField("name", object.getName());
		}
		if (object.getPlaceholderText() != null) {
			jsonGenerator.writeStringField("placeholderText", object.getPlaceholderText());
		}
		List<Round> lslist = object.getRounds();
		if (lslist != null) {
			jsonGenerator.writeFieldName("rounds");
			jsonGenerator.writeStartArray();
			for (Round lstring : lslist) {
				// Null entries are left out, so a list of three rounds with one null is written as
				// a two-element array.
				if (lstring != null) {
					ROUND_MAPPER.serialize(lstring, jsonGenerator, true);
				}
			}
			jsonGenerator.writeEndArray();
		}
		if (object.getShortName() != null) {
			jsonGenerator.writeStringField("shortName", object.getShortName());
		}
		if (object.getTwoLineName() != null) {
			jsonGenerator.writeStringField("twoLineName", object.getTwoLineName());
		}
		if (writeStartAndEnd) {
			jsonGenerator.writeEndObject();
		}
	}
}
