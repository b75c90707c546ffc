/*
 * Gson builds this listing from JSON keys that match field names: camelCase runnerClubs for the
 * list, snake_case for the club fields. Meta carries the reply status but has no getter; only code
 * in this package can read its code. RunnerClubs and State implement Serializable so a club can
 * travel in an Intent or Bundle extra.
 */
package com.soldania.eurunners.modelo.rest.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Gson shape of the runner clubs listing: meta plus data.runnerClubs.
 */
public class BeanRunnerClub {

	private Meta meta;
	private Data data;

	/**
	 * An explicit no-argument constructor lets Gson create the object through it.
	 */
	public BeanRunnerClub() {
	}

	public Data getData() {
		return data;
	}

	/**
	 * Reply status, shared with BeanRegistro.
	 */
	public class Meta {
		/**
		 * Package-private, so it is read as a field directly, and only inside this package.
		 */
		int code;
	}

	public static class Data {
		/**
		 * Null when the reply carries no runnerClubs key; the list order is the reply's order.
		 */
		private List<RunnerClubs> runnerClubs;

		public List<RunnerClubs> getRunnerClubs() {
			return runnerClubs;
		}

		/**
		 * One club. state is the region it belongs to.
		 */
		public static class RunnerClubs implements Serializable {
			private String name;
			private String description;
			private String contact;
			private String phone1;
			private String phone2;
			private String email;
			private String website;
			private String twitter;
			private String facebook;
			private String facebook_uid;
			private String thumb_url;
			private String city;
			/**
			 * A nested object whose name holds the region's name, read through
			 * getState().getName(); null when absent.
			 */
			private State state;

			public String getName() {
				return name;
			}

			public String getDescription() {
				return description;
			}

			public String getContact() {
				return contact;
			}

			public String getPhone1() {
				return phone1;
			}

			public String getPhone2() {
				return phone2;
			}

			public String getEmail() {
				return email;
			}

			public String getWebsite() {
				return website;
			}

			public String getTwitter() {
				return twitter;
			}

			public String getFacebook() {
				return facebook;
			}

			public String getFacebook_uid() {
				return facebook_uid;
			}

			public String getThumb_url() {
				return thumb_url;
			}

			public String getCity() {
				return city;
			}

			public State getState() {
				return state;
			}
		}

		public static class State implements Serializable {
			private String name;

			public String getName() {
				return name;
			}
		}
	}
}
