package app.core;

public final class NamedFlag {
	public final String name;
	public final boolean flag;
	
	public NamedFlag(String name, boolean flag) {
		this.name = name;
		this.flag = flag;
	}
	
	@Override
	public final boolean equals(Object o) {
		if (this == o)
			return true;
		else if (o == null || getClass() != o.getClass())
			return false;
		
		final NamedFlag that = (NamedFlag) o;
		// Two null names compare equal; hashCode matches this by using 0 for a null name.
		return flag == that.flag && !(name != null ? !name.equals(that.name) : that.name != null);
	}
	
	@Override
	public final int hashCode() {
		int result = name != null ? name.hashCode() : 0;
		// e.g. name "a" (hash 97) with flag true gives 31*97+1 = 3008.
		result = 31 * result + (flag ? 1 : 0);
		return result;
	}
}
