package com.soldania.eurunners.modelo.rest.bean;

import java.util.List;

/**
 * Gson shape of the training routes listing: data.results. Every field may be null.
 */
public class BeanRoute {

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
		 * One route. location is its display name; id asks for its map points.
		 */
		public static class Results {
			private Integer id;
			private String location;
			private String state;
			private String municipality;
			private String estimated_time;
			private String route_type;
			private String distance;
			private String calories;
			private String altimetry;
			private String image_url;

			public Integer getId() {
				return id;
			}

			public String getLocation() {
				return location;
			}

			public String getState() {
				return state;
			}

			public String getMunicipality() {
				return municipality;
			}

			public String getEstimated_time() {
				return estimated_time;
			}

			public String getRoute_type() {
				return route_type;
			}

			public String getDistance() {
				return distance;
			}

			public String getCalories() {
				return calories;
			}

			public String getAltimetry() {
				return altimetry;
			}

			public String getImage_url() {
				return image_url;
			}
		}
	}
}
