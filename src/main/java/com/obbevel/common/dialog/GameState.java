package com.obbevel.common.dialog;

import java.util.Vector;

/**
 * Holds one duel's state. The ints start at -1 as the unset mark, except count, which starts at 0.
 */
public class GameState {

	int index = -1;
	int count = 0;
	Vector<Integer> numbers = new Vector<Integer>();
	Vector<DuelMove> items = new Vector<DuelMove>();
	int stage = -1;
	Vector<Integer> extras = new Vector<Integer>();
	Vector<DuelMove> extraItems = new Vector<DuelMove>();
	int maxScore = -1;
	int minScore = -1;
	int rank = -1;
	
	String name;
	String title;

	public GameState() {
		reset();
	}
	
	/**
	 * Clears only index, count, numbers and items. Stage, extras, extraItems, the scores, rank,
	 * name and title are left as they are.
	 */
	private void reset() {
		index = -1;
		count = 0;
		numbers = new Vector<Integer>();
		items = new Vector<DuelMove>();
	}
	
	public void addNumber(int number) {
		numbers.add(number);
	}

	public void addItem(DuelMove item) {
		items.add(item);
	}

	/**
	 * Returns the live Vector, so changes made by the caller alter this state.
	 */
	public Vector<Integer> getNumbers() {
		return numbers;
	}

	public Vector<DuelMove> getItems() {
		return items;
	}

	public void setIndex(int index) {
		this.index = index;
	}

	public int getIndex() {
		return index;
	}

	public int getStage() {
		return stage;
	}

	public void setStage(int stage) {
		this.stage = stage;
	}

	public Vector<Integer> getExtras() {
		return extras;
	}

	public void setExtras(Vector<Integer> extras) {
		this.extras = extras;
	}

	public Vector<DuelMove> getExtraItems() {
		return extraItems;
	}

	public void setExtraItems(Vector<DuelMove> extraItems) {
		this.extraItems = extraItems;
	}

	 public int getMaxScore() {
		return maxScore;
	}

	public void setMaxScore(int maxScore) {
		this.maxScore = maxScore;
	}

	public int getMinScore() {
		return minScore;
	}

	public void setMinScore(int minScore) {
		this.minScore = minScore;
	}

	public void setRank(int rank) {
		this.rank = rank;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setTitle(String title) {
		this.title = title;
	}

}
