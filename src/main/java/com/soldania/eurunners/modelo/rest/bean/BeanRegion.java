package com.soldania.eurunners.modelo.rest.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Gson shape of the regions listing: data.results.
 */
public class BeanRegion {

	private Data data;

	public Data getData() {
		return data;
	}

	public static class Data {
		private List<Results> results;

		public List<Results> getResults() {
			return results;
		}

		/**
		 * One region. id is the state_id the club listing is filtered by.
		 */
		public static class Results implements Serializable {
			private int id;
			private String name;

			public int getId() {
				return id;
			}

			public String getName() {
				return name;
			}
		}
	}
}
