package com.soldania.eurunners.modelo.rest.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Gson shape of a tips listing page: data.recommendations.
 */
public class BeanRecommendationListing {

	private Data data;

	public Data getData() {
		return data;
	}

	public static class Data {
		private List<Recomendations> recommendations;

		public List<Recomendations> getRecommendations() {
			return recommendations;
		}

		/**
		 * One tip. body may hold markup; thumb_url and image_url may be null.
		 */
		public static class Recomendations implements Serializable {
			private String id;
			private String body;
			private String thumb_url;
			private String image_url;

			public String getId() {
				return id;
			}

			public String getBody() {
				return body;
			}

			public String getThumb_url() {
				return thumb_url;
			}

			public String getImage_url() {
				return image_url;
			}
		}
	}
}
