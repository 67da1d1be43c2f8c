// Stand-in for ProviGen (not served by any registry): the base of every table contract; each table
// gets the row id column _id.
package com.tjeannin.provigen;

import android.provider.BaseColumns;

public interface ProviGenBaseContract extends BaseColumns {
}
