package com.soldania.eurunners.comun;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads values out of raw JSON replies.
 */
public class JsonTool {

	/**
	 * Region names of a regions listing, from data.results[].name, in reply order.
	 */
	public List<String> getEstados(JsonObject json) {
		List<String> estados = new ArrayList<String>();
		JsonArray results = json.getAsJsonObject("data").getAsJsonArray("results");
		for (int i = 0; i < results.size(); i++) {
			estados.add(results.get(i).getAsJsonObject().get("name").getAsString());
		}
		return estados;
	}
}
