package de.brivazo.ostern;

public class OsterPlayer {

	private String uuid = null;
	private String name = null;
	private int value = 0;

	public OsterPlayer(String uuid, String name, int value) {
		this.uuid = uuid;
		this.name = name;
		this.value = value;
	}

	// GETTER
	public String getName() {
		return name;
	}

	public int getValue() {
		return value;
	}

	// SETTER
	/**
	 * Each setter returns this player, so OsterPlayers can put the result back under its key.
	 */
	public OsterPlayer setName(String name) {
		this.name = name;
		return this;
	}

	public OsterPlayer setValue(int value) {
		this.value = value;
		return this;
	}

	/**
	 * Adds to the count instead of replacing it. A negative value lowers it, and no bound is
	 * checked.
	 */
	public OsterPlayer addValue(int value) {
		this.value += value;
		return this;
	}
}
