package com.soldania.eurunners.modelo.rest.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Gson shape of a quotes listing page: data.quotes.
 */
public class BeanQuote {

	private Data data;

	public Data getData() {
		return data;
	}

	public static class Data {
		private List<Quote> quotes;

		public List<Quote> getQuotes() {
			return quotes;
		}

		/**
		 * One quote. id is numeric because it becomes the row's view id.
		 */
		public static class Quote implements Serializable {
			private int id;
			private String author;
			private String phrase;

			public int getId() {
				return id;
			}

			public String getAuthor() {
				return author;
			}

			public String getPhrase() {
				return phrase;
			}
		}
	}
}
