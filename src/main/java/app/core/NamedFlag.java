package app.core;

public final class NamedFlag {
	public final String advertisingId;
	public final boolean limitAdTrackingEnabled;
	
	public NamedFlag(String advertisingId, boolean limitAdTrackingEnabled) {
		this.advertisingId = advertisingId;
		this.limitAdTrackingEnabled = limitAdTrackingEnabled;
	}
	
	@Override
	public final boolean equals(Object o) {
		if (this == o)
			return true;
		else if (o == null || getClass() != o.getClass())
			return false;
		
		final NamedFlag that = (NamedFlag) o;
		// Two null ids compare equal; hashCode matches this by using 0 for a null id.
		return limitAdTrackingEnabled == that.limitAdTrackingEnabled && !(advertisingId != null ? !advertisingId.equals(that.advertisingId) : that.advertisingId != null);
	}
	
	@Override
	public final int hashCode() {
		int result = advertisingId != null ? advertisingId.hashCode() : 0;
		// e.g. id "a" (hash 97) with tracking limited gives 31*97+1 = 3008.
		result = 31 * result + (limitAdTrackingEnabled ? 1 : 0);
		return result;
	}
}
