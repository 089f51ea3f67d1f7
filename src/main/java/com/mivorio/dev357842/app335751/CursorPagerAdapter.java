/*
 * Pages a Cursor's rows as fragments, one per row, and tracks which row _id each live fragment
 * shows so the pager can keep or drop fragments when data changes. instantiateItem records the
 * fragment-to-id pair, destroyItem forgets it, and getItemPosition maps that id through
 * positionMap to a new position.
 */
package com.mivorio.dev357842.app335751;

import android.content.Context;
import android.database.Cursor;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.PagerAdapter;
import android.util.SparseIntArray;
import android.view.ViewGroup;

import java.util.HashMap;

public abstract class CursorPagerAdapter extends FragmentPagerAdapter {

  /**
   * Keys are the fragment objects returned by instantiateItem, and values are their rows' _id.
   */
  protected HashMap fragmentIds;
  
  /**
   * Maps a row _id to its current position; while it is null, every fragment reports
   * POSITION_NONE.
   */
  protected SparseIntArray positionMap;


  protected Cursor cursor;

  protected Context context;

  protected boolean cursorValid;

  protected int idColumn;

  public CursorPagerAdapter(Context context, FragmentManager fm,
      Cursor cursor) {
    super(fm);
    this.fragmentIds = new HashMap<Fragment, Integer>();
    boolean cursorPresent = cursor != null;
    this.cursor = cursor;
    this.cursorValid = cursorPresent;
    this.context = context;
    // Throws if a non-null cursor lacks an _id column; -1 marks that there is no cursor.
    this.idColumn = cursorPresent ? cursor.getColumnIndexOrThrow("_id")
        : -1;
  }

  /**
   * Call this method to create your fragment here.
   * 
   * @param cursor
   *          The cursor in the correct position for the fragment.
   * @return The fragment to show that position.
   */
  public abstract Fragment createFragment(Cursor cursor);

  @Override
  public void destroyItem(ViewGroup container, int position, Object object) {
    fragmentIds.remove(object);
    super.destroyItem(container, position, object);
  }

  @Override
  public int getCount() {
    return cursorValid ? cursor.getCount() : 0;
  }

  @Override
  public Fragment getItem(int position) {
    Fragment result = null;

    if (!cursorValid) {
      result = null;
    } else {
      cursor.moveToPosition(position);
      result = createFragment(cursor);
    }

    return result;
  }

  @Override
  public long getItemId(int position) {
    long id;
    // Falls back to the position-based id when there is no cursor or the row doesn't exist, e.g.
    // position 5 in a 3-row cursor.
    if (!cursorValid || !cursor.moveToPosition(position)) {
      id = super.getItemId(position);
    } else {
      id = cursor.getInt(idColumn);
    }
    return id;
  }

  @Override
  public int getItemPosition(Object object) {
    Integer id = (Integer) fragmentIds.get(object);
    int result;

    // An id missing from positionMap also yields POSITION_NONE, which makes the pager destroy and
    // recreate that page.
    if (id == null || positionMap == null) {
      result = PagerAdapter.POSITION_NONE;
    } else {
      result = positionMap.get(id, PagerAdapter.POSITION_NONE);
    }
    return result;
  }

  @Override
  public Object instantiateItem(ViewGroup container, int position) {
    Object result;
    if (!cursorValid) {
      throw new IllegalStateException(
          "this should only be called when the cursor is valid");
    }
    if (!cursor.moveToPosition(position)) {
      throw new IllegalStateException("couldn't move cursor to position "
          + position);
    }

    // Read before super.instantiateItem, which may return an existing fragment, and stored against
    // whatever object it returns.
    int id = cursor.getInt(idColumn);
    result = super.instantiateItem(container, position);
    fragmentIds.put(result, id);

    return result;
  }
}
