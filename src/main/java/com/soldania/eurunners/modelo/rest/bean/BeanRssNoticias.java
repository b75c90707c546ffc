package com.soldania.eurunners.modelo.rest.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Gson shape of a news or blog search page: listarticle holds the articles.
 */
public class BeanRssNoticias {

	private List<BeanListArticle> listarticle;

	public List<BeanListArticle> getListarticle() {
		return listarticle;
	}

	/**
	 * One article. url is a path under the site root, without a leading "/". bytes is never
	 * filled from JSON.
	 */
	public static class BeanListArticle implements Serializable {
		private String article_id;
		private String title;
		private String url;
		private String summary;
		private String body;
		private String publish_date;
		private List<Media> related_media;
		private List<Author> authors;
		private Channel channel;
		private transient byte[] bytes;

		public String getArticle_id() {
			return article_id;
		}

		public String getTitle() {
			return title;
		}

		public String getUrl() {
			return url;
		}

		public String getSummary() {
			return summary;
		}

		public String getBody() {
			return body;
		}

		public String getPublish_date() {
			return publish_date;
		}

		public List<Media> getRelated_media() {
			return related_media;
		}

		public List<Author> getAuthors() {
			return authors;
		}

		public Channel getChannel() {
			return channel;
		}

		public byte[] getBytes() {
			return bytes;
		}
	}

	/**
	 * An image of the article. path starts with "/".
	 */
	public static class Media implements Serializable {
		private String path;
		private Author author;

		public String getPath() {
			return path;
		}

		public Author getAuthor() {
			return author;
		}
	}

	public static class Author implements Serializable {
		private String name;

		public String getName() {
			return name;
		}
	}

	public static class Channel implements Serializable {
		private String name;

		public String getName() {
			return name;
		}
	}
}
