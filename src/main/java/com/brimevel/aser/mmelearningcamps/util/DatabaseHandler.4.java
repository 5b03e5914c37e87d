package com.brimevel.aser.mmelearningcamps.util;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Opens the "learningcamps" database. The onUpgrade blocks are separate ifs, not else-ifs, so a
 * device several versions behind runs every later block in ascending order.
 */
public class DatabaseHandler extends SQLiteOpenHelper {
	private Context context;
	UserPreferences pref;

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Versions before 15 are not migrated. The stored token is cleared, the database file is
		// deleted and the schema is rebuilt through onCreate on the handle already open. All later
		// blocks then still run against that rebuilt schema.
		if (oldVersion < 15) {
			pref.setUserToken(null);
			deleteDatabase(context);
			onCreate(db);
		}
		if (oldVersion < 16) {
			// If any statement here throws, the rest of this try is skipped and only a stack trace
			// is printed. Later version blocks still run, and the upgrade is still recorded as
			// complete.
			try {
				db.execSQL("ALTER TABLE teachers ADD COLUMN aw_holidays INTEGER DEFAULT 0");
				db.execSQL("ALTER TABLE teachers ADD COLUMN training_days INTEGER DEFAULT 0");
				db.execSQL("ALTER TABLE teachers ADD COLUMN volunteer_present INTEGER DEFAULT 0");
				db.execSQL("ALTER TABLE teachers ADD COLUMN volunteer_absent INTEGER DEFAULT 0");
				db.execSQL("ALTER TABLE visit ADD COLUMN type_of_data INTEGER DEFAULT 2");
				db.execSQL("ALTER TABLE visit ADD COLUMN reason_id INTEGER DEFAULT 0");
				db.execSQL("ALTER TABLE visit ADD COLUMN camp_number INTEGER DEFAULT 0");
				db.execSQL("ALTER TABLE visit ADD COLUMN camp_day INTEGER DEFAULT 0");
				db.execSQL("ALTER TABLE visit ADD COLUMN user_id INTEGER DEFAULT 0");
				db.execSQL("ALTER TABLE visit ADD COLUMN overall_rating INTEGER DEFAULT 0");
				db.execSQL("ALTER TABLE visit ADD COLUMN comments TEXT DEFAULT ''");

				db.execSQL("ALTER TABLE userprofile ADD COLUMN preferredlanguage TEXT DEFAULT '1'");
				db.execSQL("ALTER TABLE userprofile ADD COLUMN syncstatus INTEGER DEFAULT 1");

				db.execSQL("CREATE TABLE IF NOT EXISTS languages(" +
						"id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL," +
						"name TEXT," +
						"iso TEXT" +
						")");
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		if (oldVersion < 17) {
			try {
				db.execSQL("ALTER TABLE visit_parameter ADD COLUMN use_for_reporting INTEGER DEFAULT 0");
				db.execSQL("ALTER TABLE visit_parameter ADD COLUMN parameter_reporting_name TEXT DEFAULT ''");
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		if (oldVersion < 19) {
			try {
				db.execSQL("ALTER TABLE visit_parameter ADD COLUMN group_no INTEGER DEFAULT 0");
				// The upgrade's own handle is passed in. Calling getWritableDatabase from inside
				// onUpgrade would re-enter the helper while it is still opening, which
				// SQLiteOpenHelper rejects.
				updateParameters(db, "0", "216");
				updateParameters(db, "473", "217");
				// Each call sets group_no on the listed ids, but only on rows with active = 1.
				// Inactive rows keep the default 0 from the ALTER above.
				updateParameters(db, "397", "298,299,300,301,302,303,304,305,306,307,308,309,310,311,312,313,314,315,316,317,318,319,320,321,322,494,323,324,495,325,326,327,496,328,329,330,331,332,333,334,335,336,337,338,339,497,340,341,498,342,343");
				updateParameters(db, "398", "344,345,346,347,348,349,350,351,352,353,354,355,356,357,480,481,499,358,359,360,361,362,500,363,364,365,366,367,501,511,368,369,370,371,372,373,374,375");
				updateParameters(db, "399", "376,377,378,379,380,381,382,383,384,385,386,387,388,502,389,390,391,503,392,393,394,395,396,397,398,399,400,401,402,403,404,405,406,504,407,408,505,409,410,411,412,413,414,415,416,417,418,419,420");
				updateParameters(db, "400", "421,422,423,424,425,426,427,428,429,430,431,482,483,506,432,433,434,435,484,436,507,437,438,439,440,441,508,512,442,492,443,493,444,445,446,447,448,449,450,509,451,452,510,453,454,455,485,456,486,457,487,458,488,459,489,460,490");
				updateParameters(db, "474", "469,470,471,472,473,474,475,476,477,478,479");
				updateParameters(db, "475", "461,462,463,464,465,466,467,468");
				// Display orders for program 5 only. Two pairs end up with equal values: 511 and
				// 501 both get 72, and 512 and 508 both get 146.
				db.execSQL("UPDATE visit_parameter_mappings SET display_order = 19 WHERE visit_param_id = 494 and program_id = 5");
				db.execSQL("UPDATE visit_parameter_mappings SET display_order = 21 WHERE visit_param_id = 495 and program_id = 5");
				db.execSQL("UPDATE visit_parameter_mappings SET display_order = 23 WHERE visit_param_id = 496 and program_id = 5");
				db.execSQL("UPDATE visit_parameter_mappings SET display_order = 44 WHERE visit_param_id = 497 and program_id = 5");
				db.execSQL("UPDATE visit_parameter_mappings SET display_order = 46 WHERE visit_param_id = 498 and program_id = 5");
				db.execSQL("UPDATE visit_parameter_mappings SET display_order = 62 WHERE visit_param_id = 499 and program_id = 5");
				db.execSQL("UPDATE visit_parameter_mappings SET display_order = 67 WHERE visit_param_id = 500 and program_id = 5");
				db.execSQL("UPDATE visit_parameter_mappings SET display_order = 72 WHERE visit_param_id = 501 and program_id = 5");
				db.execSQL("UPDATE visit_parameter_mappings SET display_order = 93 WHERE visit_param_id = 502 and program_id = 5");
				db.execSQL("UPDATE visit_parameter_mappings SET display_order = 96 WHERE visit_param_id = 503 and program_id = 5");
				db.execSQL("UPDATE visit_parameter_mappings SET display_order = 111 WHERE visit_param_id = 504 and program_id = 5");
				db.execSQL("UPDATE visit_parameter_mappings SET display_order = 113 WHERE visit_param_id = 505 and program_id = 5");
				db.execSQL("UPDATE visit_parameter_mappings SET display_order = 136 WHERE visit_param_id = 506 and program_id = 5");
				db.execSQL("UPDATE visit_parameter_mappings SET display_order = 141 WHERE visit_param_id = 507 and program_id = 5");
				db.execSQL("UPDATE visit_parameter_mappings SET display_order = 146 WHERE visit_param_id = 508 and program_id = 5");
				db.execSQL("UPDATE visit_parameter_mappings SET display_order = 155 WHERE visit_param_id = 509 and program_id = 5");
				db.execSQL("UPDATE visit_parameter_mappings SET display_order = 157 WHERE visit_param_id = 510 and program_id = 5");
				db.execSQL("UPDATE visit_parameter_mappings SET display_order = 72 WHERE visit_param_id = 511 and program_id = 5");
				db.execSQL("UPDATE visit_parameter_mappings SET display_order = 146 WHERE visit_param_id = 512 and program_id = 5");
			} catch (Exception e) {
				e.printStackTrace();
			}
			// This is a separate try, so the unit default is applied even if the parameter updates
			// above failed.
			try {
				// Only rows of program 5 whose combination_id is NULL change. Rows that already
				// have a value keep it.
				db.execSQL("UPDATE unit SET combination_id = 12 WHERE program_id = 5 AND combination_id IS NULL");
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		if (oldVersion < 20) {
			try {
				db.execSQL("ALTER TABLE programtable ADD COLUMN supporting_classes TEXT DEFAULT ''");
				db.execSQL("ALTER TABLE testings ADD COLUMN owner_id INTEGER DEFAULT 0");
				db.execSQL("ALTER TABLE testings ADD COLUMN local_modified_at TEXT");
				db.execSQL("ALTER TABLE testings ADD COLUMN is_category INTEGER DEFAULT 0");
				db.execSQL("ALTER TABLE testings ADD COLUMN latitude TEXT");
				db.execSQL("ALTER TABLE testings ADD COLUMN longitude TEXT");
				db.execSQL("ALTER TABLE test_parameters ADD COLUMN is_category INTEGER DEFAULT 0");
				db.execSQL("ALTER TABLE visit ADD COLUMN ref_visit_id INTEGER DEFAULT 0");
				db.execSQL("ALTER TABLE test_data ADD COLUMN is_valid INTEGER DEFAULT 0");
				db.execSQL("ALTER TABLE test_data ADD COLUMN sync INTEGER DEFAULT 0");
				db.execSQL("ALTER TABLE test_data ADD COLUMN test_id TEXT");
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		if (oldVersion < 21) {
			try {
				db.execSQL("ALTER TABLE test_parameters ADD COLUMN type_of_class INTEGER DEFAULT 0");
				db.execSQL("ALTER TABLE test_parameters ADD COLUMN type_of_testing TEXT ");
				db.execSQL("ALTER TABLE test_parameters ADD COLUMN expression INTEGER DEFAULT 1");
				db.execSQL("ALTER TABLE testings ADD COLUMN ref_test_id INTEGER DEFAULT 0");
				db.execSQL("ALTER TABLE testings ADD COLUMN ref_test_server_id INTEGER DEFAULT 0");
				db.execSQL("ALTER TABLE unit ADD COLUMN program_combinations_ids TEXT");
				db.execSQL("ALTER TABLE test_parameters ADD COLUMN program_combination_ids TEXT");
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		if (oldVersion < 22) {
			try {
				db.execSQL("ALTER TABLE test_parameter_values ADD COLUMN parameter_value_answer_id INTEGER DEFAULT 0");
				db.execSQL("ALTER TABLE visit ADD COLUMN ref_visit_server_id INTEGER DEFAULT 0");
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		// Unlike the other blocks, nothing here is caught. An exception leaves onUpgrade, the
		// helper's upgrade transaction rolls back, and the version is not bumped, so the whole
		// upgrade runs again on the next open.
		if (oldVersion < 23) {
			db.execSQL("CREATE TABLE IF NOT EXISTS child_info" +
					" ( "
					+ "id INTEGER PRIMARY KEY AUTOINCREMENT ," +
					" child_info_id INTEGER ," +
					"reference_visit_id INTEGER ," +
					"reference_visit_server_id INTEGER ," +
					"program_id INTEGER ," +
					"unit_id INTEGER ," +
					"hamlet_no INTEGER ," +
					"child_full_name TEXT ," +
					"age INTEGER ," +
					"gender INTEGER ," +
					"child_tested INTEGER ," +
					"covered_lc_19_20 INTEGER ," +
					"is_available_19_20 INTEGER ," +
					"user_id TEXT ," +
					"local_created_at TEXT ," +
					"local_modified_at TEXT ," +
					"active INTEGER ," +
					"sync INTEGER) ");

			db.execSQL("CREATE TABLE IF NOT EXISTS child_info_data" +
					" ( "
					+ "id INTEGER PRIMARY KEY AUTOINCREMENT ," +
					" child_info_id INTEGER ," +
					"child_info_data_id INTEGER ," +
					"vparameter_id INTEGER ," +
					"vpvalue_id INTEGER ," +
					"vpvalue_text TEXT ," +
					"is_valid INTEGER ," +
					"sync INTEGER) ");
			// The CREATEs above are idempotent, but this ALTER is not. If it runs again on a table
			// that already has c_loaded, it throws.
			db.execSQL("ALTER TABLE visit ADD COLUMN c_loaded INTEGER DEFAULT 0");
		}
		if (oldVersion < 24) {
			try {
				db.execSQL("CREATE TABLE IF NOT EXISTS student_info (" +
						"id INTEGER PRIMARY KEY AUTOINCREMENT , " +
						"student_info_id INTEGER ," +
						"program_id INTEGER ," +
						"unit_id INTEGER ," +
						"group_name TEXT ," +
						"enrollment_no INTEGER ," +
						"first_name TEXT ," +
						"middle_name TEXT ," +
						"last_name TEXT ," +
						"dob TEXT ," +
						"age INTEGER ," +
						"class INTEGER ," +
						"gender INTEGER ," +
						"local_created_at TEXT ," +
						"local_modified_at TEXT ," +
						"active INTEGER ," +
						"sync INTEGER " +
						")");

				db.execSQL("CREATE TABLE IF NOT EXISTS student_info_data (" +
						"id INTEGER PRIMARY KEY AUTOINCREMENT , " +
						"student_data_info_id INTEGER ," +
						"student_info_id INTEGER ," +
						"vparameter_id INTEGER ," +
						"vpvalue_id INTEGER ," +
						"vpvalue_text TEXT ," +
						"local_created_at TEXT ," +
						"local_modified_at TEXT ," +
						"active INTEGER ," +
						"sync INTEGER " +
						")");

				// student_form is created here with enrollment_no already included. On such
				// devices the version-25 ALTER hits a duplicate column, and its catch absorbs the
				// error.
				db.execSQL("CREATE TABLE IF NOT EXISTS student_form (" +
						"id INTEGER PRIMARY KEY AUTOINCREMENT , " +
						"student_form_id INTEGER ," +
						"program_id INTEGER ," +
						"unit_id INTEGER ," +
						"is_category INTEGER ," +
						"enrollment_no TEXT DEFAULT ''," +
						"local_created_at TEXT ," +
						"local_modified_at TEXT ," +
						"active INTEGER ," +
						"sync INTEGER " +
						")");

				db.execSQL("CREATE TABLE IF NOT EXISTS student_form_data (" +
						"id INTEGER PRIMARY KEY AUTOINCREMENT , " +
						"student_form_id INTEGER ," +
						"student_form_data_id INTEGER ," +
						"vparameter_id INTEGER ," +
						"vpvalue_id INTEGER ," +
						"vpvalue_text TEXT ," +
						"local_created_at TEXT ," +
						"local_modified_at TEXT ," +
						"active INTEGER ," +
						"sync INTEGER " +
						")");
				db.execSQL("ALTER TABLE unit ADD COLUMN s_loaded INTEGER DEFAULT 0");
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		if (oldVersion < 25) {
			try {
				db.execSQL("ALTER TABLE student_form ADD COLUMN enrollment_no TEXT DEFAULT ''");
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		if (oldVersion < 26) {
			// Each column is added in its own try. That way ref_student_server_id is still added
			// when ref_student_id already exists and the first ALTER fails.
			try {
				db.execSQL("ALTER TABLE student_form ADD COLUMN ref_student_id TEXT DEFAULT ''");
			} catch (Exception e) {
				e.printStackTrace();
			}
			try {
				db.execSQL("ALTER TABLE student_form ADD COLUMN ref_student_server_id TEXT DEFAULT ''");
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		if (oldVersion < 27) {
			// Existing testings rows get is_submit 1. Rows inserted later without the column also
			// get 1.
			try {
				db.execSQL("ALTER TABLE testings ADD COLUMN is_submit INTEGER DEFAULT 1");
			} catch (Exception e) {
				e.printStackTrace();
			}
			try {
				db.execSQL("ALTER TABLE unit ADD COLUMN village_id TEXT DEFAULT ''");
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		if (oldVersion < 28) {
			try {
				// The column has INTEGER affinity, while insertVisitParameter writes it as a
				// String. SQLite stores "3" as the integer 3 but keeps "3,7" as text.
				db.execSQL("ALTER TABLE visit_parameter ADD COLUMN program_combination_ids INTEGER DEFAULT 0");
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Deletes the database file through the Context passed in, not the field. Any handle that is
	 * still open keeps pointing at the removed file.
	 */
	public void deleteDatabase(Context context) {
		context.deleteDatabase("learningcamps");
	}

	/**
	 * Empties each listed table in array order without dropping it. If one DELETE throws, the loop
	 * stops and the tables after it keep their rows.
	 */
	public void resetTable() throws SQLException {
		final SQLiteDatabase db = this.getWritableDatabase();

		String tables[] = {"schools", "testing", "ri_testing", "visits", "riplusvisits", "upperprimaryvisits", "othervisits", "brgvisit", "balwadivisit", "balvachanvisit", "sciencefairvisit", "sciencevisit", "opgc_visit"};
		for (String table_name : tables) {
			String deleteQuery = "DELETE FROM " + table_name + "";
			db.execSQL(deleteQuery);
		}
	}

	/**
	 * The server id is written as the row id. SQLiteDatabase.insert returns the new row id, or -1
	 * if the insert fails, for example on a repeated id.
	 */
	public long insertVisitParameter(String id, String applicable_state_ids, String applicable_program_ids, String parameter_name,
									 String parameter_description, String value_type, String is_category, String parent_id, String allow_multiple,
									 String is_dependent, String minimum_value, String maximum_value, String use_for_reporting,
									 String parameter_reporting_name, String program_combination_ids, int active, int sync) {
		SQLiteDatabase db = this.getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put("id", id);
		values.put("applicable_state_ids", applicable_state_ids);
		values.put("applicable_program_ids", applicable_program_ids);
		values.put("parameter_name", parameter_name);
		values.put("parameter_description", parameter_description);
		values.put("value_type", value_type);
		values.put("is_category", is_category);
		values.put("parent_id", parent_id);
		values.put("allow_multiple", allow_multiple);
		values.put("is_dependent", is_dependent);
		values.put("minimum_value", minimum_value);
		values.put("maximum_value", maximum_value);
		values.put("use_for_reporting", use_for_reporting);
		values.put("parameter_reporting_name", parameter_reporting_name);
		values.put("program_combination_ids", program_combination_ids);
		values.put("active", active);
		values.put("sync", sync);

		// Inserting Row
		long result = db.insert("visit_parameter", null, values);

		return result;
	}

	/**
	 * group_no and param_ids are pasted into the SQL text, not bound. group_no must be a numeric
	 * literal and param_ids a comma-separated id list, as in "473" and "469,470,471". A null
	 * handle falls back to the helper's writable database.
	 */
	public void updateParameters(SQLiteDatabase database, String group_no, String param_ids) {
		if (database == null) {
			database = this.getWritableDatabase();
		}
		String execQuery = "UPDATE visit_parameter SET group_no= " + group_no + " WHERE active = 1 AND id IN (" + param_ids + ")";
		database.execSQL(execQuery);
	}


	public long insertVisitParameterValues(String id, String visit_param_id, String parameter_value,
										   String parameter_value_description, String dependent_visit_param_id,
										   String parameter_value_answer_id, int active, int sync) {
		SQLiteDatabase db = this.getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put("id", id);
		values.put("visit_param_id", visit_param_id);
		values.put("parameter_value", parameter_value);
		values.put("parameter_value_description", parameter_value_description);
		values.put("dependent_visit_param_id", dependent_visit_param_id);
		values.put("parameter_value_answer_id", parameter_value_answer_id);
		values.put("active", active);
		values.put("sync", sync);

		// Inserting Row
		long result = db.insert("visit_parameter_values", null, values);

		return result;
	}

	/**
	 * This overload puts no combination_id into the row. Use the six-argument form when the
	 * mapping belongs to a combination.
	 */
	public long insertVisitParameterMappings(String visit_param_id, String program_id,
											 String display_order, int active, int sync) {
		SQLiteDatabase db = this.getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put("visit_param_id", visit_param_id);
		values.put("program_id", program_id);
		values.put("display_order", display_order);
		values.put("active", active);
		values.put("sync", sync);

		// Inserting Row
		long result = db.insert("visit_parameter_mappings", null, values);

		return result;
	}

	public long insertVisitParameterMappings(String visit_param_id, String program_id,
											 String combination_id, String display_order, int active, int sync) {
		SQLiteDatabase db = this.getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put("visit_param_id", visit_param_id);
		values.put("program_id", program_id);
		values.put("combination_id", combination_id);
		values.put("display_order", display_order);
		values.put("active", active);
		values.put("sync", sync);

		// Inserting Row
		long result = db.insert("visit_parameter_mappings", null, values);

		return result;
	}


	public long insertTestParameter(String id, String applicable_program_ids, String applicable_group_ids,
									String parameter_name, String value_type, String parent_id,
									String is_dependent, String min_val, String max_val, String display, String is_category,
									String type_of_class, String type_of_testing, String expression, String program_combination_ids, int active, int sync) {
		SQLiteDatabase db = this.getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put("id", id);
		values.put("applicable_program_ids", applicable_program_ids);
		values.put("applicable_group_ids", applicable_group_ids);
		values.put("parameter_name", parameter_name);
		values.put("value_type", value_type);
		values.put("parent_id", parent_id);
		values.put("is_dependent", is_dependent);
		values.put("min_val", min_val);
		values.put("max_val", max_val);
		values.put("display", display);
		values.put("is_category", is_category);
		values.put("type_of_class", type_of_class);
		values.put("type_of_testing", type_of_testing);
		values.put("expression", expression);
		values.put("program_combination_ids", program_combination_ids);
		values.put("active", active);
		values.put("sync", sync);

		// Inserting Row
		long result = db.insert("test_parameters", null, values);

		return result;
	}

	/**
	 * ContentValues is keyed by column name, so the order of the puts does not matter.
	 */
	public long insertTestParameterValues(String id, String parameter_value_id, String parameter_value, String parameter_value_answer_id, String is_depend_on_total, int active, int sync) {
		SQLiteDatabase db = this.getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put("id", id);
		values.put("parameter_value_id", parameter_value_id);
		values.put("parameter_value", parameter_value);
		values.put("is_depend_on_total", is_depend_on_total);
		values.put("active", active);
		values.put("sync", sync);
		values.put("parameter_value_answer_id", parameter_value_answer_id);

		// Inserting Row
		long result = db.insert("test_parameter_values", null, values);

		return result;
	}

	public long insertTestParameterMappings(String test_param_id, String program_id,
											String display_order, int active, int sync) {
		SQLiteDatabase db = this.getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put("test_param_id", test_param_id);
		values.put("program_id", program_id);
		values.put("display_order", display_order);
		values.put("active", active);
		values.put("sync", sync);

		// Inserting Row
		long result = db.insert("test_parameter_mappings", null, values);

		return result;
	}

	/**
	 * Returns true when at least one visit matches all four values. type_of_data is compared with
	 * isRiPlusModule as text. String.valueOf turns a null argument into the text "null", which is
	 * then bound as a literal value.
	 */
	public boolean isVisitAvailableOnDate(String unitId, String programId, String formatedDate, String isRiPlusModule) {
		SQLiteDatabase db = this.getWritableDatabase();
		String query = "SELECT * FROM visit WHERE unit_id=?"
				+ " AND program_id=?"
				+ " AND visit_date=?"
				+ " AND type_of_data=?";

		Cursor c = db.rawQuery(query, new String[]{String.valueOf(unitId), String.valueOf(programId),
				String.valueOf(formatedDate), String.valueOf(isRiPlusModule)});
		boolean result = false;

		if (c.moveToFirst()) {
			result = true;
		} else {
			result = false;
		}

		c.close();
		return result;
	}

	/**
	 * applicable_class must not be null, because equals is called on it. An empty string means no
	 * class filter.
	 */
	public boolean isVisitAvailableOnDate_common(String unitId, String programId, String formatedDate, String isRiPlusModule, String applicable_class, String ref_visit_id) {
		SQLiteDatabase db = this.getWritableDatabase();
		String query = "SELECT * FROM visit WHERE unit_id=?"
				+ " AND program_id = ?"
				+ " AND visit_date=?"
				+ " AND type_of_data=?";
		List<String> args = new ArrayList<>();
		args.add(String.valueOf(unitId));
		args.add(String.valueOf(programId));
		args.add(String.valueOf(formatedDate));
		args.add(String.valueOf(isRiPlusModule));

		if (!applicable_class.equals("")) {
			query += " AND applicable_class = ?";
			args.add(applicable_class);
		}

		// A null, empty or "0" ref_visit_id leaves the filter off, so visits with any reference
		// match.
		if (ref_visit_id != null && !ref_visit_id.equals("") && !ref_visit_id.equals("0")) {
			query += " AND ref_visit_id = ?";
			args.add(ref_visit_id);
		}

		// The bind list grows in step with the appended placeholders: four, five or six values, in
		// the same order as the ? marks.
		Cursor c = db.rawQuery(query, args.toArray(new String[0]));

		boolean result = false;

		if (c.moveToFirst()) {
			result = true;
		} else {
			result = false;
		}

		c.close();
		// Only this check closes the helper's database. The next getWritableDatabase call reopens
		// it.
		db.close();
		return result;
	}

	/**
	 * Same check as above but over any date. It answers whether the unit has any visit of this
	 * data type for the program.
	 */
	public boolean isVisitAvailable(String unitId, String type_of_data,
									String program_id) {
		SQLiteDatabase db = this.getWritableDatabase();
		String query = "SELECT * FROM visit WHERE unit_id=?"
				+ " AND program_id=?"
				+ " AND type_of_data=?";
		Cursor c = db.rawQuery(query, new String[]{String.valueOf(unitId), String.valueOf(program_id),
				String.valueOf(type_of_data)});

		boolean result = false;

		if (c.moveToFirst()) {
			result = true;
		} else {
			result = false;
		}

		c.close();
		return result;
	}

	/**
	 * This overload also requires a visit_data row with the given value id. An empty value id
	 * returns false without querying, and a null one throws.
	 */
	public boolean isVisitAvailableOnDate(String unitId, String programId, String formatedDate, String visit_param_value_id, String isRiPlusModule) {
		SQLiteDatabase db = this.getWritableDatabase();

		boolean result = false;
		Cursor c = null;
		if (!visit_param_value_id.equals("")) {
			// The join keeps only visits that have a visit_data row with that value id. A visit
			// with no data rows never counts.
			String query = "SELECT v.id FROM visit v, visit_data vd WHERE v.id = vd.visit_id AND v.visit_date=? AND v.unit_id=?"
					+ " AND v.program_id=?"
					+ " AND vd.visit_param_val_id=? AND v.type_of_data=?";

			c = db.rawQuery(query, new String[]{String.valueOf(formatedDate), String.valueOf(unitId),
					String.valueOf(programId), visit_param_value_id, String.valueOf(isRiPlusModule)});

			if (c.moveToFirst()) {
				result = true;
			} else {
				result = false;
			}

			c.close();

		}


		return result;
	}
}
