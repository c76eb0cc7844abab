/*
 * Stores a driver app's job data in two places: an SQLCipher-encrypted SQLite file with seven
 * tables, and a Realm store holding trips, trip trail points and trip signatures. SQL access goes
 * through a lazily created singleton handler whose one cached handle, myWritableDb, is opened by
 * file path with a fixed passphrase and has every table created if missing. Most SQL helpers close
 * that handle when they finish, so the next call reopens it. The Realm helpers fetch the store
 * from the application object, match rows by tripId and wrap each write in its own begin/commit
 * transaction. Trip rows hold a JSON trip-info string, which updateJobToDB merges with a JobInfo
 * before writing it back through updateTripToDB.
 */
package driver.cab.com.communication.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import driver.cab.com.DynamicFareModule.models.JobParamsBean;
import driver.cab.com.DynamicFareModule.models.TripInfo;
import driver.cab.com.MyApplication;
import driver.cab.com.communication.models.DataBaseFareinfo;
import driver.cab.com.communication.models.JobInfo;
import driver.cab.com.communication.models.ServerFareCalculation;
import driver.cab.com.realmDB.TripTable;
import driver.cab.com.realmDB.TripTrailPointsTable;
import driver.cab.com.realmDB.TripsSignatures;

import io.realm.Realm;
import io.realm.RealmResults;
import io.realm.Sort;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;
import java.util.UUID;

import net.zetetic.database.sqlcipher.SQLiteDatabase;
import net.zetetic.database.sqlcipher.SQLiteOpenHelper;

public class SQLiteDatabaseHandler extends SQLiteOpenHelper{

    /**
     * Single shared handler, created on first use by getHandler and kept for the life of the
     * process.
     */
    private static SQLiteDatabaseHandler instance;

    /**
     * Passed to the helper, so raising it makes the helper run onUpgrade, which drops every table
     * and loses all stored rows.
     */
    private static final int DATABASE_VERSION = 4;

    private static final String DATABASE_NAME = "JobPointsDB.db";
    private static final String TABLE_JOB_POINTS = "JobPoints";
    private static final String TABLE_FARE_FORMULA = "FareFormula";
    private static final String TABLE_JOB_FARE = "JobFare";
    private static final String TABLE_JOB_INFO = "table_job_info";
    private static final String TABLE_FARE_CALCULATION = "calculation_fare";

    private static final String TABLE_JOB_Distance = "jobDistance";
    private static final String TABLE_TRIP = "tripsTable";

    /**
     * Key given to every openOrCreateDatabase call in this class; a file that was written with one
     * key cannot be opened with a different one.
     */
    private static final String PASSPHRASE = "YOUR_DB_PASSPHRASE";
    /**
     * One handle shared by all static helpers. It is set by onCreate or opened lazily by
     * getMyReadableDatabase, and it becomes closed whenever a helper calls db.close(), which makes
     * the next lookup reopen it.
     */
    private SQLiteDatabase myWritableDb;

    //column in Points table
    private static final String KEY_ID = "id";
    private static final String KEY_JOB_ID = "job_id";
    private static final String KEY_LAT = "lat";
    private static final String KEY_LON = "lon";
    private static final String KEY_TIME = "time";
    private static final String KEY_JOB_STATUS = "jobStatus";

    //column in fare table FareFormula
    private static final String KEY_FARE_ID = "fareId";
    /**
     * Holds the same column name as KEY_FARE_ID, so either constant addresses the same column.
     */
    private static final String KEY_FARE_FORMULA_ID = "fareId";
    private static final String KEY_COMPANY_IN_TAKE = " companyInTake ";
    private static final String KEY_SERVICE_CHARGER = "serviceCharge";
    private static final String KEY_SERVICE_MINIMUMCHARGE = "serviceMinimumCharge";
    private static final String KEY_SERVICE_MINIMUM_LIMIT = "serviceMinimumLimit";
    //fare id is KEY_FARE_ID
    private static final String KEY_FARE_DATA = "fareData";

    //table job info columns
    private static final String KEY_JOB_INFO = "key_job_info";// TABLE_JOB_INFO table job info

    private static final String KEY_TOLL = "toll";

    private static final String KEY_TIP = "tip";

    //table trip columns
    private static final String KEY_TRIP_ID = "trip_id";
    private static final String KEY_TRIP_INFO = "trip_info";
    private static final String KEY_TRIP_TOLL = "trip_toll";
    private static final String KEY_STOPS = "trip_stops";
    private static final String KEY_WAIT_TIME = "trip_wait_time";
    private static final String KEY_STATUS = "trip_status";

    //table fare calculation user id and alarm id
    private static final String KEY_USER_ID = "user_id";
    private static final String KEY_ALARM_ID = "alramid";
    private static final String KEY_CAlCULATION_FARE_INFO = "calcualtion_fare_key";


    //table job distance columns
    private static final String KEY_DISTANCE_JOB_ID = "job_id";
    private static final String KEY_DISTANCE_STATUS = "job_status";
    private static final String KEY_DISTANCE_LAT = "job_lat";
    private static final String KEY_DISTANCE_LON = "job_lon";
    private static final String KEY_DISTANCE_TIME = "job_time";


    //column lists of the tables
    private static final String[] COLUMNS_Formula = {KEY_FARE_ID, KEY_COMPANY_IN_TAKE, KEY_SERVICE_CHARGER, KEY_SERVICE_MINIMUMCHARGE, KEY_SERVICE_MINIMUM_LIMIT};
    private static final String[] COLUMNS = {KEY_ID, KEY_JOB_ID, KEY_LAT, KEY_LON, KEY_TIME, KEY_JOB_STATUS};
    private static final String[] COLUMNS_FARE = {KEY_FARE_ID, KEY_FARE_DATA};
    private static final String[] COLUMNS_FARECALCULATION = {KEY_USER_ID, KEY_ALARM_ID, KEY_CAlCULATION_FARE_INFO};
    private static final String[] COLUMNS_DISTANCE = {KEY_DISTANCE_JOB_ID, KEY_DISTANCE_STATUS, KEY_DISTANCE_LAT, KEY_DISTANCE_LON, KEY_DISTANCE_TIME};
    static List<ServerFareCalculation> list = new ArrayList<ServerFareCalculation>();

    /**
     * No cursor factory is passed, and the version above decides whether the helper calls onCreate
     * or onUpgrade.
     */
    public SQLiteDatabaseHandler(Context context) {
        super(context,DATABASE_NAME, null, DATABASE_VERSION);

    }
    //For creating table on first time app install
    @Override
    public void onCreate(SQLiteDatabase db) {
        try {

            // SQLCipher's native library has to be loaded before any database object from it is
            // opened.
            System.loadLibrary("sqlcipher");

            File databaseFile;

            // The file is resolved through the application context, so the path does not depend on
            // which context built the handler.
            databaseFile = MyApplication.getApplication().getApplicationContext()
                    .getDatabasePath(DATABASE_NAME);
            // Opening by path does not create missing directories, and on a fresh install the
            // databases folder may not exist yet.
            if (databaseFile != null && !databaseFile.getParentFile().exists()) {
                databaseFile.getParentFile().mkdirs();
            }


            // The tables are created through this handle, which is opened by path with the
            // passphrase, rather than through the db argument.
            SQLiteDatabase checkDB = SQLiteDatabase.openOrCreateDatabase(databaseFile, PASSPHRASE,
                    null, null, null);

            // _id is a plain INTEGER here, not a key, so rows inserted without it hold null there;
            // readers go by column position or name instead.
            String CREATE_TABLE_JOB_INFO = "CREATE TABLE " + TABLE_JOB_INFO + " ( " +
                    "_id" + " INTEGER, " + KEY_JOB_INFO + " TEXT, " + KEY_JOB_ID + " TEXT, " +
                    KEY_TOLL + " TEXT, " + KEY_TIP + " TEXT" + " )";



            String CREATE_TABLE_FARE_CALCULATION = "CREATE TABLE " + TABLE_FARE_CALCULATION + " ( " +
                    "_id" + " INTEGER, " + KEY_USER_ID + " TEXT, " + KEY_ALARM_ID + " TEXT, " +
                    KEY_CAlCULATION_FARE_INFO + " TEXT" + " )";


            String CREATE_TABLE_JOB_POINTS =
                    "CREATE TABLE " + TABLE_JOB_POINTS + " ( " + KEY_ID + " INTEGER PRIMARY KEY AUTOINCREMENT ," + KEY_JOB_ID + " TEXT, " + KEY_LAT
                            + " TEXT, " + KEY_LON + " TEXT, " + KEY_TIME + " TEXT, "
                            + KEY_JOB_STATUS + " TEXT" + " )";

            String CREATE_TABLE_JOB_FORMULA =
                    "CREATE TABLE " + TABLE_FARE_FORMULA + " ( " + KEY_FARE_ID + " INTEGER, "
                            + KEY_COMPANY_IN_TAKE + " TEXT, " + KEY_SERVICE_CHARGER
                            + " TEXT, " + KEY_SERVICE_MINIMUMCHARGE + " TEXT, " + KEY_SERVICE_MINIMUM_LIMIT + " TEXT" + " )";

            String CREATE_TABLE_JOB_FARE =
                    "CREATE TABLE " + TABLE_JOB_FARE + " ( " + KEY_FARE_ID + " INTEGER, "
                            + KEY_FARE_DATA + " TEXT" + " )";


            // Only this table and the two below use AUTOINCREMENT keys; the other tables have no
            // primary key, so duplicate rows are allowed.
            String CREATE_TABLE_TRIP_INFO = "CREATE TABLE " + TABLE_TRIP + " ( " +
                    "_id" + " INTEGER PRIMARY KEY AUTOINCREMENT, " + KEY_TRIP_ID + " TEXT, " + KEY_TRIP_INFO + " TEXT, " + KEY_STATUS + " TEXT, " +
                    KEY_TRIP_TOLL + " DOUBLE, " + KEY_STOPS + " INTEGER, " + KEY_WAIT_TIME + " DOUBLE " + " )";

            String CREATE_TABLE_JOB_DISTANCE =
                    "CREATE TABLE " + TABLE_JOB_Distance + " ( " + "distance_id" + " INTEGER PRIMARY KEY AUTOINCREMENT ," + KEY_DISTANCE_JOB_ID + " TEXT, " + KEY_DISTANCE_STATUS
                            + " TEXT, " + KEY_DISTANCE_LAT + " TEXT, " + KEY_DISTANCE_LON + " TEXT, "
                            + KEY_DISTANCE_TIME + " TEXT" + " )";

            checkDB.execSQL(CREATE_TABLE_JOB_INFO);

            checkDB.execSQL(CREATE_TABLE_FARE_CALCULATION);

            checkDB.execSQL(CREATE_TABLE_JOB_POINTS);

            checkDB.execSQL(CREATE_TABLE_JOB_FORMULA);

            checkDB.execSQL(CREATE_TABLE_JOB_FARE);

            checkDB.execSQL(CREATE_TABLE_TRIP_INFO);

            checkDB.execSQL(CREATE_TABLE_JOB_DISTANCE);

            // The handle is kept so that getMyReadableDatabase reuses it and does not open the
            // file a second time.
            myWritableDb = checkDB;

        } catch (Exception e) {

        }
    }

    // for getting database object in write mode
    public SQLiteDatabase getMyReadableDatabase() {
        // Reopens when no handle exists yet or when an earlier helper has closed the shared one;
        // an open handle is returned without running any SQL.
        if (myWritableDb == null || !myWritableDb.isOpen()) {

            System.loadLibrary("sqlcipher");

            File databaseFile;

            databaseFile = MyApplication.getApplication().getApplicationContext()
                    .getDatabasePath(DATABASE_NAME);
            if (databaseFile != null && !databaseFile.getParentFile().exists()) {
                databaseFile.getParentFile().mkdirs();
            }

            // Despite the method name, the handle is opened in read-write mode, and the insert and
            // delete helpers depend on that.
            myWritableDb = SQLiteDatabase.openOrCreateDatabase(databaseFile, PASSPHRASE, null, null, null);

            // IF NOT EXISTS makes every reopen idempotent, and it also creates the tables when
            // onCreate never ran or its exception was swallowed.
            String CREATE_TABLE_JOB_INFO = "CREATE TABLE IF NOT EXISTS " + TABLE_JOB_INFO + " ( " +  "_id" + " INTEGER, " + KEY_JOB_INFO + " TEXT, " + KEY_JOB_ID + " TEXT, " + KEY_TOLL + " TEXT, " + KEY_TIP + " TEXT" + " )";

            String CREATE_TABLE_FARE_CALCULATION = "CREATE TABLE IF NOT EXISTS " + TABLE_FARE_CALCULATION + " ( " + "_id" + " INTEGER, " + KEY_USER_ID + " TEXT, " + KEY_ALARM_ID + " TEXT, " + KEY_CAlCULATION_FARE_INFO + " TEXT" + " )";

            String CREATE_TABLE_JOB_POINTS = "CREATE TABLE IF NOT EXISTS " + TABLE_JOB_POINTS + " ( " + KEY_ID + " INTEGER PRIMARY KEY AUTOINCREMENT ," + KEY_JOB_ID + " TEXT, " + KEY_LAT + " TEXT, " + KEY_LON + " TEXT, " + KEY_TIME + " TEXT, " +   KEY_JOB_STATUS + " TEXT" + " )";

            String CREATE_TABLE_JOB_FORMULA = "CREATE TABLE IF NOT EXISTS " + TABLE_FARE_FORMULA + " ( " + KEY_FARE_ID + " INTEGER, " + KEY_COMPANY_IN_TAKE + " TEXT, " + KEY_SERVICE_CHARGER + " TEXT, " + KEY_SERVICE_MINIMUMCHARGE + " TEXT, " + KEY_SERVICE_MINIMUM_LIMIT + " TEXT" + " )";

            String CREATE_TABLE_JOB_FARE = "CREATE TABLE IF NOT EXISTS " + TABLE_JOB_FARE + " ( " + KEY_FARE_ID + " INTEGER, " + KEY_FARE_DATA + " TEXT" + " )";

            String CREATE_TABLE_TRIP_INFO = "CREATE TABLE IF NOT EXISTS " + TABLE_TRIP + " ( " +
                    "_id" + " INTEGER PRIMARY KEY AUTOINCREMENT, " + KEY_TRIP_ID + " TEXT, " + KEY_TRIP_INFO + " TEXT, " + KEY_STATUS + " TEXT, " +
                    KEY_TRIP_TOLL + " DOUBLE, " + KEY_STOPS + " INTEGER, " + KEY_WAIT_TIME + " DOUBLE " + " )";


            String CREATE_TABLE_JOB_DISTANCE =
                    "CREATE TABLE IF NOT EXISTS " + TABLE_JOB_Distance + " ( " + "distance_id" + " INTEGER PRIMARY KEY AUTOINCREMENT ," + KEY_DISTANCE_JOB_ID + " TEXT, " + KEY_DISTANCE_STATUS
                            + " TEXT, " + KEY_DISTANCE_LAT + " TEXT, " + KEY_DISTANCE_LON + " TEXT, "
                            + KEY_DISTANCE_TIME + " TEXT" + " )";

            myWritableDb.execSQL(CREATE_TABLE_JOB_INFO);

            myWritableDb.execSQL(CREATE_TABLE_FARE_CALCULATION);

            myWritableDb.execSQL(CREATE_TABLE_JOB_POINTS);

            myWritableDb.execSQL(CREATE_TABLE_JOB_FORMULA);

            myWritableDb.execSQL(CREATE_TABLE_JOB_FARE);

            myWritableDb.execSQL(CREATE_TABLE_TRIP_INFO);

            myWritableDb.execSQL(CREATE_TABLE_JOB_DISTANCE);

        }
        return myWritableDb;

    }

    //Gettting database Handler
    public static synchronized SQLiteDatabaseHandler getHandler(Context context) {
        // Synchronized, so two threads calling this at the same moment cannot build two handlers;
        // the context given on the first call is the one kept.
        if (instance == null) {
            instance = new SQLiteDatabaseHandler(context);
        }
        return instance;
    }
    //for upgrading Database
    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion,
                          int newVersion) {

        // Any version change drops all seven tables, so SQL data does not survive an upgrade;
        // Realm data is not touched here.
        sqLiteDatabase.execSQL("DROP TABLE IF EXISTS " + TABLE_JOB_POINTS);

        sqLiteDatabase.execSQL("DROP TABLE IF EXISTS " + TABLE_FARE_FORMULA);

        sqLiteDatabase.execSQL("DROP TABLE IF EXISTS " + TABLE_JOB_FARE);

        sqLiteDatabase.execSQL("DROP TABLE IF EXISTS " + TABLE_JOB_Distance);

        sqLiteDatabase.execSQL("DROP TABLE IF EXISTS " + TABLE_JOB_INFO);

        sqLiteDatabase.execSQL("DROP TABLE IF EXISTS " + TABLE_FARE_CALCULATION);

        sqLiteDatabase.execSQL("DROP TABLE IF EXISTS " + TABLE_TRIP);

        // Rebuilds the tables through onCreate, which opens its own handle by path.
        this.onCreate(sqLiteDatabase);

    }
    public static void deleteDataBase(Context ctx) {
        // SQL rows are cleared first, then the Realm classes. The calculation_fare table is not in
        // this list, so its rows remain.
        SQLiteDatabase db = getHandler(ctx).getMyReadableDatabase();
        if (db != null && db.isOpen()) {
            db.delete(TABLE_JOB_POINTS,null,null);
            db.delete(TABLE_FARE_FORMULA,null,null);
            db.delete(TABLE_TRIP,null,null);
            db.delete(TABLE_JOB_FARE,null,null);
            db.delete(TABLE_JOB_Distance,null,null);
            db.delete(TABLE_JOB_INFO,null,null);
            // Closing the shared handle is harmless, because the next getMyReadableDatabase call
            // sees it is closed and reopens it.
            db.close();
        }

        Realm realmDb = MyApplication.getApplication().getRealm();

        RealmResults<TripTable> results = realmDb.where(TripTable.class).findAll();

        RealmResults<TripsSignatures> signatures = realmDb.where(TripsSignatures.class).findAll();

        RealmResults<TripTrailPointsTable> trailPoints = realmDb.where(TripTrailPointsTable.class).findAll();

        // One transaction covers all three deletions, so they commit together.
        realmDb.beginTransaction();

        if(results!=null){
            results.deleteAllFromRealm();
        }

        if(signatures!=null){
            signatures.deleteAllFromRealm();
        }

        if(trailPoints!=null){
            trailPoints.deleteAllFromRealm();
        }

        realmDb.commitTransaction();
    }
    /**
     * Returns plain copies of the trail points for one trip in one status, ordered by the time
     * field ascending, and an empty list when nothing matches. The copies stay usable after the
     * Realm results change.
     */
    public static List<DataBaseJobPoints> getLocationPoints(Context context, String jobId, String status) {

        List<DataBaseJobPoints> loccationPoints = new LinkedList<>();

        Realm realmDb = MyApplication.getApplication().getRealm();

        // Both filters must match exactly. For example, points stored under a different status
        // string for the same tripId are left out.
        RealmResults<TripTrailPointsTable> results = realmDb.where(TripTrailPointsTable.class)
                .equalTo("tripId",jobId).equalTo("tripStatus",status).sort("time", Sort.ASCENDING).findAll();

        if(results!=null) {

            for (int i = 0; i < results.size(); i++) {
                DataBaseJobPoints djp = new DataBaseJobPoints();
                djp.setJobId(results.get(i).getTripId());
                djp.setLat(results.get(i).getLatitude());
                djp.setLon(results.get(i).getLongitude());
                djp.setTime(results.get(i).getTime());
                djp.setStatus(results.get(i).getTripStatus());
                djp.setTimeLong(results.get(i).getTimeLong());
                djp.setDbCount(results.get(i).getDbCount());
                djp.setOnline(results.get(i).isOnline());
                loccationPoints.add(djp);
                System.out.println("===Realm :: getLocationPoints===" + results.get(i).getTripId());
            }
        }

        System.out.println("===Realm :: getLocationPoints===" + loccationPoints.size());

        return loccationPoints;
    }
    /**
     * Same as getLocationPoints but without the status filter, so points of every status for the
     * trip come back interleaved by time.
     */
    public static List<DataBaseJobPoints> getLocationPointsAll(String jobId) {

        List<DataBaseJobPoints> loccationPoints = new LinkedList<>();

        Realm realmDb = MyApplication.getApplication().getRealm();

        RealmResults<TripTrailPointsTable> results = realmDb.where(TripTrailPointsTable.class)
                .equalTo("tripId",jobId).sort("time", Sort.ASCENDING).findAll();

        if(results!=null) {

            for (int i = 0; i < results.size(); i++) {
                DataBaseJobPoints djp = new DataBaseJobPoints();
                djp.setJobId(results.get(i).getTripId());
                djp.setLat(results.get(i).getLatitude());
                djp.setLon(results.get(i).getLongitude());
                djp.setTime(results.get(i).getTime());
                djp.setStatus(results.get(i).getTripStatus());
                djp.setTimeLong(results.get(i).getTimeLong());
                djp.setDbCount(results.get(i).getDbCount());
                djp.setOnline(results.get(i).isOnline());
                loccationPoints.add(djp);
                System.out.println("===Realm :: getLocationPoints===" + results.get(i).getTripId());
            }
        }

        System.out.println("===Realm :: getLocationPoints===" + loccationPoints.size());

        return loccationPoints;
    }
    /**
     * Each call adds a new row with a random UUID primary key; points are never merged or
     * deduplicated, so repeated calls store repeated points.
     */
    public static void addLocationPoints(Context context, DataBaseJobPoints loc) {
        MyApplication.getApplication().getRealm().beginTransaction();

        // createObject has to run inside the open transaction, and the setters below write
        // straight into the managed row before the commit.
        TripTrailPointsTable obj = MyApplication.getApplication().getRealm().createObject(TripTrailPointsTable.class, UUID.randomUUID().toString()); // Create a new object
        obj.setTripId(loc.getJobId());
        obj.setLatitude(loc.getLat());
        obj.setLongitude(loc.getLon());
        obj.setTime(loc.getTime());
        obj.setTimeLong(loc.getTimeLong());
        obj.setDbCount(loc.getDbCount());
        obj.setTripStatus(loc.getStatus());
        obj.setOnline(loc.isOnline());

        MyApplication.getApplication().getRealm().copyToRealm(obj);
        MyApplication.getApplication().getRealm().commitTransaction();

        System.out.println("===Realm :: addLocationPoints===" + obj.getTripId());
    }

    /**
     * Reads table_job_info and returns at most one entry, built from the last row the cursor
     * yields; the list is empty when the table is empty or the handle is not open.
     */
    public static List<PessangerTipToll> getTollTipPassenger(Context context)
    {
        List<PessangerTipToll>pessangerTipTolls=new ArrayList<>();
        SQLiteDatabase db = getHandler(context).getMyReadableDatabase();

        if (db != null) {

            if (db.isOpen()) {
                String query = "SELECT  * FROM " + TABLE_JOB_INFO;
                Cursor cursor = db.rawQuery(query, null);
                if (cursor.getCount() > 0)
                {

                    if (cursor.moveToLast())
                    {
                        PessangerTipToll dataBaseJobInfo = new PessangerTipToll();
                        // Columns are read by position: index 0 is _id, then job info, job id,
                        // toll and tip, in the order the CREATE statement declares them.
                        dataBaseJobInfo.setJobInfoData(cursor.getString(1));
                        dataBaseJobInfo.setJobId(cursor.getString(2));
                        dataBaseJobInfo.setToll(cursor.getString(3));
                        dataBaseJobInfo.setTip(cursor.getString(4));
                        pessangerTipTolls.add(dataBaseJobInfo);


                    }
                }
                cursor.close();
                // Closes the shared handle, so the next helper call reopens it.
                db.close();
            }
        }

        return pessangerTipTolls;

    }

    /**
     * Copies every stored trip into a TripObject, whatever its status. The Realm status value goes
     * into setOffline, and toll, stops and wait time are copied as stored.
     */
    public static List<TripObject> getMyTripsFromDB(Context context) {

        Realm realmDb = MyApplication.getApplication().getRealm();

        RealmResults<TripTable> results = realmDb.where(TripTable.class).findAll();

        List<TripObject> tripsList = new ArrayList<>();

        if(results!=null) {

            for (int i = 0; i < results.size(); i++) {
                TripObject tripObject = new TripObject();
                tripObject.setJobInfo(results.get(i).getTripInfo());
                tripObject.setJobId(results.get(i).getTripId());
                tripObject.setOffline(results.get(i).getTripStatus());
                tripObject.setToll(results.get(i).getTripToll());
                tripObject.setStops(results.get(i).getTripStops());
                tripObject.setWaitTime(results.get(i).getTripWaitTime());
                tripsList.add(tripObject);
                System.out.println("===Realm :: getMyTripsFromDB===" + tripObject.getJobId());
            }
        }

        System.out.println("===Realm :: getMyTripsFromDB===" + tripsList.size());

        return tripsList;
    }
    /**
     * Returns one TripObject for every stored trip, with no filtering. Only the job info is filled
     * in, so the other fields stay at TripObject's defaults.
     */
    public static List<TripObject> getActiveTripIDsFromDB(Context context) {

        Realm realmDb = MyApplication.getApplication().getRealm();

        RealmResults<TripTable> results = realmDb.where(TripTable.class).findAll();

        List<TripObject> tripsList = new ArrayList<>();

        if(results!=null) {
            for (int i = 0; i < results.size(); i++) {
                TripObject tripObject = new TripObject();
                tripObject.setJobInfo(results.get(i).getTripInfo());
                tripsList.add(tripObject);
            }
        }

        System.out.println("===Realm :: getActiveTripIDsFromDB===" + tripsList.size());

        return tripsList;
    }
    /**
     * Never returns null. When no trip matches, the returned object keeps its default fields, so
     * its job id and job info are null. With duplicate tripIds, only the first match is read.
     */
    public static TripObject getTripFromDB(Context context,String tripId)
    {

        Realm realmDb = MyApplication.getApplication().getRealm();

        TripTable result = realmDb.where(TripTable.class).equalTo("tripId",tripId).findFirst();

        TripObject dataJobObject = new TripObject();

        if(result!=null) {
            dataJobObject.setJobId(result.getTripId());
            dataJobObject.setJobInfo(result.getTripInfo());
            dataJobObject.setOffline(result.getTripStatus());
            dataJobObject.setToll(result.getTripToll());
            dataJobObject.setStops(result.getTripStops());
            dataJobObject.setWaitTime(result.getTripWaitTime());
        }

        System.out.println("===Realm :: getTripFromDB===" + dataJobObject.getJobId());

        return dataJobObject;
    }
    /**
     * Always inserts a new row, even when the tripId already exists, with toll, stops and wait
     * time set to zero; updateTripToDB is the insert-or-update path.
     */
    public static  void addTripToDB(Context context,String tripId,String tripInfo)
    {

        MyApplication.getApplication().getRealm().beginTransaction();

        TripTable obj = MyApplication.getApplication().getRealm().createObject(TripTable.class, UUID.randomUUID().toString()); // Create a new object
        obj.setTripId(tripId);
        obj.setTripInfo(tripInfo);
        obj.setTripToll(0.0);
        obj.setTripStops(0);
        obj.setTripWaitTime(0.0);

        MyApplication.getApplication().getRealm().copyToRealm(obj);

        MyApplication.getApplication().getRealm().commitTransaction();

        System.out.println("===Realm :: addTripToDB===" + obj.getTripId());
    }

    public static void updateTripToDB(Context context,String tripId,String tripInfo)
    {

        // The lookup runs before the transaction starts. The row it returns is still managed, so
        // changing it inside the transaction updates the stored trip.
        TripTable result = MyApplication.getApplication().getRealm().where(TripTable.class).equalTo("tripId",tripId).findFirst();

        MyApplication.getApplication().getRealm().beginTransaction();

        // Insert-or-update keyed on tripId. An existing trip only has its info string replaced and
        // keeps its toll, stops, wait time and status; a new trip starts with those set to zero.
        if(result!=null) {
            result.setTripInfo(tripInfo);
            System.out.println("===Realm :: updateTripToDB===" + tripId);
        }
        else{
            TripTable obj = MyApplication.getApplication().getRealm().createObject(TripTable.class, UUID.randomUUID().toString()); // Create a new object
            obj.setTripId(tripId);
            obj.setTripInfo(tripInfo);
            obj.setTripToll(0.0);
            obj.setTripStops(0);
            obj.setTripWaitTime(0.0);

            MyApplication.getApplication().getRealm().copyToRealm(obj);
        }

        MyApplication.getApplication().getRealm().commitTransaction();
    }

    /**
     * Writes the job over its stored trip, which the company end screens read as a TripInfo: the
     * stored trip's own fields (company type, display mode, the steps under "job") stay under the
     * job's, and a completed job's completion goes in as the completed step, as the other end paths
     * record it.
     */
    public static void updateJobToDB(Context context, JobInfo job)
    {
        TripObject stored = getTripFromDB(context, job.getId());
        // When no trip row exists, the stored job info is null and Gson parses a null string to
        // null, so the merge starts from an empty object.
        JsonObject parsed = stored == null ? null : new Gson().fromJson(stored.getJobInfo(), JsonObject.class);
        JsonObject trip = parsed == null ? new JsonObject() : parsed;
        // Top-level keys from the job overwrite keys of the same name, and keys found only in the
        // stored trip are kept. For example, stored {"a":1,"job":{..}} merged with job
        // {"a":2,"b":3} gives {"a":2,"b":3,"job":{..}}. Gson leaves out null fields by default, so
        // a null job field does not erase a stored value.
        new Gson().toJsonTree(job, JobInfo.class).getAsJsonObject().entrySet().forEach(field -> trip.add(field.getKey(), field.getValue()));
        // The status match ignores case, so "Completed" qualifies too. Without a "job" key there
        // is no step tree to extend, and the merged JSON is stored unchanged.
        if ("completed".equalsIgnoreCase(job.getJobStatus()) && trip.has("job")) {
            TripInfo tripInfo = new Gson().fromJson(trip, TripInfo.class);
            JobParamsBean completed = new JobParamsBean();
            // Coordinates are stored with longitude first and latitude second.
            completed.setCoords(Arrays.asList(job.getJobCompletedlon(), job.getJobCompletedlat()));
            completed.setTime(job.getJobCompletedTime());
            tripInfo.getTrackInfoJobBean().setJobCompletedBean(completed);
            // Only the re-serialized "job" subtree is copied back, so the other merged keys keep
            // the exact JSON they had and are not round-tripped through TripInfo.
            trip.add("job", new Gson().toJsonTree(tripInfo, TripInfo.class).getAsJsonObject().get("job"));
        }
        updateTripToDB(context, job.getId(), trip.toString());
    }
    public static void updateTripStatusToDB(Context context,String tripId,int newStatus)
    {

        // Unlike addOfflineToDB, this opens and commits a transaction even when no trip matches;
        // in that case nothing changes.
        TripTable result = MyApplication.getApplication().getRealm().where(TripTable.class).equalTo("tripId",tripId).findFirst();

        MyApplication.getApplication().getRealm().beginTransaction();

        if(result!=null) {
            result.setTripStatus(newStatus);
            System.out.println("===Realm :: updateTripStatusToDB===" + tripId);
        }

        MyApplication.getApplication().getRealm().commitTransaction();
    }
    /**
     * Only updates a trip that already exists, and all three values are overwritten, not added to.
     * When no trip matches, no transaction is opened and the call does nothing.
     */
    public static  void  addTollToDB(Context context,String tripId,double toll,int stops,double waitTime)
    {

        TripTable result = MyApplication.getApplication().getRealm().where(TripTable.class).equalTo("tripId",tripId).findFirst();

        if(result!=null) {

            MyApplication.getApplication().getRealm().beginTransaction();

            result.setTripToll(toll);
            result.setTripStops(stops);
            result.setTripWaitTime(waitTime);

            MyApplication.getApplication().getRealm().commitTransaction();

            System.out.println("===Realm :: addTollToDB===" + tripId);
        }
    }
    /**
     * Writes the same status field as updateTripStatusToDB, but only opens a transaction when the
     * trip exists.
     */
    public static void addOfflineToDB(Context context,String tripId,int status)
    {

        TripTable result = MyApplication.getApplication().getRealm().where(TripTable.class).equalTo("tripId",tripId).findFirst();

        if(result!=null) {

            MyApplication.getApplication().getRealm().beginTransaction();

            result.setTripStatus(status);

            MyApplication.getApplication().getRealm().commitTransaction();

            System.out.println("===Realm :: addOfflineToDB===" + tripId);
        }
    }

    public static  void deleteTripFromDB(Context context,String tripId)
    {

        // findAll is used so that every row sharing this tripId is removed, including duplicates
        // created by addTripToDB.
        RealmResults<TripTable> result = MyApplication.getApplication().getRealm().where(TripTable.class)
                .equalTo("tripId",tripId).findAll();

        if(result!=null) {

            MyApplication.getApplication().getRealm().beginTransaction();

            result.deleteAllFromRealm();

            MyApplication.getApplication().getRealm().commitTransaction();

            System.out.println("===Realm :: deleteTripFromDB===" + tripId);
        }
    }

    /**
     * Removes every trail point of the trip, whatever its status; the trip row itself is left
     * alone.
     */
    public static  void deleteTripTrailFromDB(Context context,String tripId)
    {

        RealmResults<TripTrailPointsTable> result = MyApplication.getApplication().getRealm().where(TripTrailPointsTable.class)
                .equalTo("tripId",tripId).findAll();

        if(result!=null) {

            MyApplication.getApplication().getRealm().beginTransaction();

            result.deleteAllFromRealm();

            MyApplication.getApplication().getRealm().commitTransaction();

            System.out.println("===Realm :: deleteTripTrailFromDB===" + tripId);
        }
    }

    /**
     * Adds a new row on every call, so the same user and alarm can appear more than once. The
     * result is true in every case, including when the handle is not open.
     */
    public static boolean addCalculationCard(Context context,String user_id,String alram_id,String jsonObject) {
        SQLiteDatabase db = getHandler(context).getMyReadableDatabase();
        if (db != null) {
            if (db.isOpen()) {
                ContentValues values = new ContentValues();
                values.put(KEY_USER_ID, user_id);
                values.put(KEY_ALARM_ID, alram_id);
                values.put(KEY_CAlCULATION_FARE_INFO, jsonObject);
                db.insert(TABLE_FARE_CALCULATION, null, values);
                db.close();

            }

        }

        return true;

    }

    /**
     * Reads every row for the user, and each one overwrites the result, so the last matching row
     * wins. When no row matches, a default-constructed object comes back. A row whose JSON column
     * is null yields null.
     */
    public static ServerFareCalculation getCalculationCard(Context context,String user_id)
    {
        ServerFareCalculation serverFareCalculation=new ServerFareCalculation();
        // The user id is bound as a parameter, not spliced into the SQL text.
        String query = "SELECT * FROM " + TABLE_FARE_CALCULATION + " WHERE " + KEY_USER_ID + " = ?";
        SQLiteDatabase db = getHandler(context).getMyReadableDatabase();
        if (db != null) {
            if (db.isOpen()) {
                Cursor cursor = db.rawQuery(query, new String[]{String.valueOf(user_id)});
                if (cursor.getCount() > 0)
                    if (cursor.moveToFirst()) {
                        do{
                            DataBaseFareinfo dataJobFare = new DataBaseFareinfo();
                            dataJobFare.setId(cursor.getString(cursor.getColumnIndex(KEY_USER_ID)));
                            dataJobFare.setAlram_id(cursor.getString(cursor.getColumnIndex(KEY_ALARM_ID)));
                            dataJobFare.setCalculationFareInfo(cursor.getString(cursor.getColumnIndex(KEY_CAlCULATION_FARE_INFO)));
                            Gson gson = new Gson();
                            serverFareCalculation = gson.fromJson(dataJobFare.getCalculationFareInfo(),ServerFareCalculation.class);
                        }while (cursor.moveToNext());
                    }
                cursor.close();
                db.close();
            }
        }



        return serverFareCalculation;


    }


    /**
     * Works through the singleton's shared handle, not this instance. It returns one parsed entry
     * per matching row in cursor order, and an empty list when nothing matches or the handle is
     * not open.
     */
    public List<ServerFareCalculation> getCalculationCardById(Context context, String user_id)
    {

        String query = "SELECT * FROM " + TABLE_FARE_CALCULATION + " WHERE " + KEY_USER_ID + " = ?";
        SQLiteDatabase db = getHandler(context).getMyReadableDatabase();

        List<ServerFareCalculation> calculations=new ArrayList<>();
        if (db != null) {

            if (db.isOpen()) {
                Cursor cursor = db.rawQuery(query, new String[]{String.valueOf(user_id)});
                if (cursor.getCount() > 0)

                    if (cursor.moveToFirst()) {
                        do{
                            DataBaseFareinfo dataJobFare = new DataBaseFareinfo();
                            dataJobFare.setId(cursor.getString(cursor.getColumnIndex(KEY_USER_ID)));
                            dataJobFare.setAlram_id(cursor.getString(cursor.getColumnIndex(KEY_ALARM_ID)));
                            dataJobFare.setCalculationFareInfo(cursor.getString(cursor.getColumnIndex(KEY_CAlCULATION_FARE_INFO)));
                            Gson gson = new Gson();
                            ServerFareCalculation serverFareCalculation = gson.fromJson(dataJobFare.getCalculationFareInfo(), ServerFareCalculation.class);
                            calculations.add(serverFareCalculation);

                        }while (cursor.moveToNext());

                    }
                cursor.close();
                // Closing here closes the shared handle for every caller, and the next helper call
                // reopens it.
                db.close();
            }
        }

        return calculations;
    }


    public static boolean calcutionCardDelete(Context context,String alram_id)
    {
        boolean status=false;
        // This helper leaves the shared handle open after the delete.
        SQLiteDatabase db = getHandler(context).getMyReadableDatabase();

        if (db != null) {
            if (db.isOpen()) {

                // Every row with this alarm id is removed. The result is true only when at least
                // one row was deleted, and false when nothing matched or the database could not be
                // opened.
                int deletedRows = db.delete(TABLE_FARE_CALCULATION, KEY_ALARM_ID + "=?", new String[]{String.valueOf(alram_id)});


                if (deletedRows>0) status=true;
                else status=false;
            }
        }
        return status;

    }
}
