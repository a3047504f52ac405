/*
 * Holds a string value together with a long timestamp. The fields are public, so the accessors are
 * optional.
 */
package app.core;

public class TimestampedValue {
	
	public long timestamp;
	public String value;
	
	public long getTimestamp() {
		return timestamp;
	}
	
	public void setTimestamp(long timestamp) {
		this.timestamp = timestamp;
	}
	
	public void setValue(String value) {
		this.value = value;
	}
	
	public String getValue() {
		return value;
	}
}
