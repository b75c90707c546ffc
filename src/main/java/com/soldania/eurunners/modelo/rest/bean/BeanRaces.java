/*
 * Gson fills these classes by matching JSON keys to field names, which is why the fields keep
 * their snake_case names. A key missing from the reply leaves its field null. Races and Types
 * implement Serializable so that a race can be placed in an Intent or Bundle extra. All values
 * stay as raw strings; no date or URL is parsed here.
 */
package com.soldania.eurunners.modelo.rest.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Gson shape of a race listing page: data.races. Dates come as yyyy-MM-dd HH:mm:ss.
 */
public class BeanRaces {

	/**
	 * Null when the reply has no data object, so callers reach races through two possibly-null
	 * steps.
	 */
	private Data data;

	public Data getData() {
		return data;
	}

	public static class Data {
		/**
		 * Keeps the reply's order; null, not empty, when the key is absent.
		 */
		private List<Races> races;

		public List<Races> getRaces() {
			return races;
		}

		/**
		 * One race. enrollment_url comes without a scheme.
		 */
		public static class Races implements Serializable {
			private String id;
			private String name;
			private String race_date;
			private String location;
			private String description;
			private String image_url;
			private String enrollment_url;
			/**
			 * The enrollment and pickup start/end fields are text in the same yyyy-MM-dd HH:mm:ss
			 * form as race_date; any comparison or formatting is left to the caller.
			 */
			private String enrollment_start_date;
			private String enrollment_end_date;
			private String enrollment_location;
			private String pickup_material_start_date;
			private String pickup_material_end_date;
			private String pickup_material_location;
			/**
			 * A nested JSON object rather than a string, so the type's text is read through
			 * getTypes().getName(). It is null when the race has no types object.
			 */
			private Types types;

			public String getId() {
				return id;
			}

			public String getName() {
				return name;
			}

			public String getRace_date() {
				return race_date;
			}

			public String getLocation() {
				return location;
			}

			public String getDescription() {
				return description;
			}

			public String getImage_url() {
				return image_url;
			}

			public String getEnrollment_url() {
				return enrollment_url;
			}

			public String getEnrollment_start_date() {
				return enrollment_start_date;
			}

			public String getEnrollment_end_date() {
				return enrollment_end_date;
			}

			public String getEnrollment_location() {
				return enrollment_location;
			}

			public String getPickup_material_start_date() {
				return pickup_material_start_date;
			}

			public String getPickup_material_end_date() {
				return pickup_material_end_date;
			}

			public String getPickup_material_location() {
				return pickup_material_location;
			}

			public Types getTypes() {
				return types;
			}
		}

		/**
		 * The race type, e.g. "Ruta".
		 */
		public static class Types implements Serializable {
			private String name;

			public String getName() {
				return name;
			}
		}
	}
}
