/*
 * Holds one category's ids, its finished and opened flags and two progress counts, and flattens
 * all six ints into a Parcel so the object can cross between screens and be rebuilt through
 * CREATOR.
 */
package com.teltenix.trakeeb.krakeeb.classes.Model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One row of the categories table. It travels to PlayGameActivity as the "category_INFO" extra,
 * so the parcel also carries finished_count and total_size, which CategoryActivity stamps on it.
 */
public class Category implements Parcelable {
	int id;
	int group_id;
	int is_finished;
	int is_opened;
	int finished_count;
	int total_size;

	/**
	 * Leaves finished_count and total_size at 0; callers set them with the setters before sending
	 * the object on.
	 */
	public Category(int id, int group_id, int is_finished, int is_opened) {
		this.id = id;
		this.group_id = group_id;
		this.is_finished = is_finished;
		this.is_opened = is_opened;
	}

	/**
	 * Reads the six ints in exactly the order writeToParcel writes them; reordering either side
	 * alone shifts every later field into the wrong member.
	 */
	protected Category(Parcel in) {
		id = in.readInt();
		group_id = in.readInt();
		is_finished = in.readInt();
		is_opened = in.readInt();
		finished_count = in.readInt();
		total_size = in.readInt();
	}

	/**
	 * Parcel.readParcelable looks this field up to rebuild a Category from its ints.
	 */
	public static final Creator<Category> CREATOR = new Creator<Category>() {
		@Override
		public Category createFromParcel(Parcel in) {
			return new Category(in);
		}

		@Override
		public Category[] newArray(int size) {
			return new Category[size];
		}
	};

	@Override
	public int describeContents() {
		// 0 because the parcel holds only ints and no file descriptors.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(id);
		dest.writeInt(group_id);
		dest.writeInt(is_finished);
		dest.writeInt(is_opened);
		dest.writeInt(finished_count);
		dest.writeInt(total_size);
	}

	public int getId() {
		return id;
	}

	public int getGroup_id() {
		return group_id;
	}

	public int getIs_finished() {
		return is_finished;
	}

	public int getIs_opened() {
		return is_opened;
	}

	public int getFinished_count() {
		return finished_count;
	}

	public void setFinished_count(int finished_count) {
		this.finished_count = finished_count;
	}

	public int getTotal_size() {
		return total_size;
	}

	public void setTotal_size(int total_size) {
		this.total_size = total_size;
	}
}
