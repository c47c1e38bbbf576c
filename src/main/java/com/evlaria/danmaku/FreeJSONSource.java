/*
 * Reads a JSON array of arrays into a list of rows with Jackson's streaming parser, keeping each
 * value's token text. Numbers therefore arrive as strings, which is why callers cast fields to
 * String and parse them. Top-level elements that are not arrays are skipped, and rows are expected
 * to hold only scalars.
 */
package com.evlaria.danmaku;

import android.text.TextUtils;

import com.fasterxml.jackson.core.JsonFactory;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import master.flame.danmaku.danmaku.parser.IDataSource;

import org.json.JSONException;

public class FreeJSONSource implements IDataSource<List<List<Object>>> {
    /**
     * Null for null or empty input and after release; otherwise a list, empty if the top level is
     * not an array.
     */
    private List<List<Object>> mJSONArray;
    public FreeJSONSource(String jsonData) throws JSONException, IOException {
        init(jsonData);
    }
    
    private void init(String jsonData) throws IOException {
        if (!TextUtils.isEmpty(jsonData)) {
            JsonFactory factory = new JsonFactory();
            List<List<Object>> resultList = new ArrayList<>();
            // The parser is closed on exit; malformed JSON throws an IOException from the
            // constructor and leaves the data unset.
            try (JsonParser parser = factory.createParser(jsonData)) {
                if (parser.nextToken() == JsonToken.START_ARRAY) {
                    while (parser.nextToken() != JsonToken.END_ARRAY) {
                        if (parser.currentToken() == JsonToken.START_ARRAY) {
                            List<Object> currentList = new ArrayList<>();
                            while (parser.nextToken() != JsonToken.END_ARRAY) {
                                // A JSON null is stored as the text "null", and numbers as their
                                // digits.
                                currentList.add(parser.getText());
                            }
                            resultList.add(currentList);
                        }
                    }
                }

                mJSONArray = resultList;
            }
        } 
    }
    

    @Override
    public List<List<Object>> data() {
        return mJSONArray;
    }
    

    @Override
    public void release() {
        mJSONArray = null;
    }
    
}
