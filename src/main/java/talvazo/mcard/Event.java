/*
 * Carries one news event as MCardAPIWrapper builds it from an EVENT entry; EventListActivity shows
 * its title, date, description and thumbnail in a row and passes the whole object as the "event"
 * extra to the detail screen, which is why it is serializable.
 */
package talvazo.mcard;

import java.io.Serializable;

/**
 * A news event in the app's language.
 */
public class Event implements Serializable 
{
	private static final long serialVersionUID = 1L;

	private int eventId;
	private String title;
	private String newsDate;
	private String description;
	private String detail;
	private String thumbnailUrl;
	
	public Event(int eventId, String title, String newsDate, String description,
			String detail, String thumbnailUrl) {
		this.eventId = eventId;
		this.title = title;
		this.newsDate = newsDate;
		this.description = description;
		this.detail = detail;
		this.thumbnailUrl = thumbnailUrl;
	}
	
	public int getEventId() {
		return eventId;
	}
	
	public String getTitle() {
		return title;
	}
	
	public String getNewsDate() {
		return newsDate;
	}
	
	public String getDescription() {
		return description;
	}
	
	public String getDetail() {
		return detail;
	}
	
	public String getThumbnailUrl() {
		return thumbnailUrl;
	}
}
