package com.teltenix.trakeeb.krakeeb.classes.Model;

/**
 * One row of the groups table. finished_cat counts the group's finished categories.
 */
public class Group {
	int id;
	int is_finished;
	int is_opened;
	int finished_cat;

	public Group(int id, int is_finished, int is_opened, int finished_cat) {
		this.id = id;
		this.is_finished = is_finished;
		this.is_opened = is_opened;
		this.finished_cat = finished_cat;
	}

	public int getId() {
		return id;
	}

	public int getIs_opened() {
		return is_opened;
	}

	public int getFinished_cat() {
		return finished_cat;
	}
}
