/*
 * Upgrades a Realm database schema one step at a time, starting from the version stored on disk.
 * migrate runs each step whose starting version matches, then bumps its local counter, so a
 * database at version 0 passes through every later step in order. The steps add fields to existing
 * types and create new ones. equals and hashCode make all Migration instances compare equal.
 * migrateSampleCode holds a separate chain of steps on Person and Pet types, and migrate never
 * calls it.
 */
package driver.cab.com.realmDB;

import io.realm.DynamicRealm;
import io.realm.DynamicRealmObject;
import io.realm.FieldAttribute;
import io.realm.RealmMigration;
import io.realm.RealmObjectSchema;
import io.realm.RealmSchema;

public class Migration implements RealmMigration {
    @Override
    public void migrate(DynamicRealm realm, long oldVersion, long newVersion) {
        RealmSchema schema = realm.getSchema();

        // Both versions go to standard output for tracing; only oldVersion decides which steps
        // run.
        System.out.println("==old="+oldVersion);
        System.out.println("==new="+newVersion);

        // Step 0 to 1 adds a non-nullable primitive boolean isShared to the existing
        // TripsSignatures type.
        if (oldVersion == 0) {
            // Add migration for `boolean` field
            schema.get("TripsSignatures")
                    .addField("isShared", boolean.class);
            // Each bump lets the next check match in the same call. Example: oldVersion 1 skips
            // this step, then runs steps 1, 2 and 3 in turn.
            oldVersion++;
        }
        if (oldVersion == 1) {
            schema.create("EmailModel")
                    .addField("fullname", String.class, FieldAttribute.REQUIRED);
            oldVersion++;
        }
        // Step 2 to 3 creates two new types, each keyed by a string id, with every other field
        // required.
        if (oldVersion == 2) {

            schema.create("TripTable")
                    .addField("id", String.class, FieldAttribute.PRIMARY_KEY)
                    .addField("tripId", String.class, FieldAttribute.REQUIRED)
                    .addField("tripInfo", String.class, FieldAttribute.REQUIRED)
                    .addField("tripStatus", int.class, FieldAttribute.REQUIRED)
                    .addField("tripToll", double.class, FieldAttribute.REQUIRED)
                    .addField("tripStops", int.class, FieldAttribute.REQUIRED)
                    .addField("tripWaitTime", double.class, FieldAttribute.REQUIRED);
           schema.create("TripTrailPointsTable")
                    .addField("id", String.class, FieldAttribute.PRIMARY_KEY)
                    .addField("tripId", String.class, FieldAttribute.REQUIRED)
                    .addField("time", String.class, FieldAttribute.REQUIRED)
                    .addField("tripStatus", String.class, FieldAttribute.REQUIRED)
                    .addField("latitude", double.class, FieldAttribute.REQUIRED)
                    .addField("longitude", double.class, FieldAttribute.REQUIRED);
            oldVersion++;

        }
        // This is the last step, so it has no bump; it relies on TripTrailPointsTable already
        // existing, created by step 2 in this call or in an earlier run.
        if (oldVersion == 3) {

            RealmObjectSchema realmObjectSchema = schema.get("TripTrailPointsTable");
            realmObjectSchema.addField("isOnline", boolean.class, FieldAttribute.REQUIRED);
            realmObjectSchema.addField("timeLong", long.class, FieldAttribute.REQUIRED);
            realmObjectSchema.addField("dbCount", int.class, FieldAttribute.REQUIRED);

        }


    }

    @Override
    public boolean equals(Object o) {
        // Equality depends on type alone, so any two Migration instances count as the same
        // migration when objects holding them are compared.
        return (o instanceof Migration);
    }

    @Override
    public int hashCode() {
        // The constant hash is consistent with equals, since all instances are equal.
        return 37;
    }

    /**
     * Three chained steps on Person and Pet, using the same bump-and-fall-through pattern as
     * migrate.
     */
    public void migrateSampleCode(DynamicRealm realm, long oldVersion, long newVersion) {
        RealmSchema schema = realm.getSchema();

        // Migrate to version 1: merge first and last name into fullName
        if (oldVersion == 0) {
            schema.get("Person")
                    .addField("fullName", String.class, FieldAttribute.REQUIRED)
                    .transform(new RealmObjectSchema.Function() {
                        @Override
                        public void apply(DynamicRealmObject obj) {
                            // Each existing Person gets first and last name joined by one space,
                            // e.g. "Ann" and "Lee" become "Ann Lee", before the two old fields are
                            // removed.
                            obj.set("fullName", obj.getString("firstName") + " " + obj.getString("lastName"));
                        }
                    })
                    .removeField("firstName")
                    .removeField("lastName");

            oldVersion++;
        }

        // Migrate to version 2: Add lists
        if (oldVersion == 1) {
            RealmObjectSchema petSchema = schema.create("Pet")
                    .addField("name", String.class, FieldAttribute.REQUIRED)
                    .addField("type", String.class, FieldAttribute.REQUIRED);

            schema.get("Person")
                    .addRealmListField("pets", petSchema)
                    .transform(new RealmObjectSchema.Function() {
                        @Override
                        public void apply(DynamicRealmObject obj) {

                            // Create the pet
                            if (obj.getString("fullName").equals("Jamie Example")) {
                                // A Pet is created and linked only for the one Person whose
                                // fullName matches; every other Person keeps an empty pets list.
                                DynamicRealmObject pet = realm.createObject("Pet");
                                pet.setString("name", "Jimbo");
                                pet.setString("type", "dog");

                                // Add the pet to the pet list
                                obj.getList("pets").add(pet);
                            }
                        }
                    });

            oldVersion++;
        }

        // Migrate to version 3: make "Person.fullName" nullable and store the pet type as an int
        if (oldVersion == 2) {
           // fullName is made nullable; that field only exists if step 0 to 1 ran first.
           schema.get("Person")
                 .setNullable("fullName", true);

            // Convert pet type to int
            schema.get("Pet")
                  .addField("type_tmp", int.class)
                  .transform(new RealmObjectSchema.Function() {
                      @Override
                      public void apply(DynamicRealmObject obj) {
                          // The text type maps to an int in a temporary field: "dog" 1, "cat" 2,
                          // "hamster" 3, and any other value keeps the field's default. The old
                          // field is then removed and the temporary one renamed, so type ends up
                          // holding the int.
                          String type = obj.getString("type");
                          if (type.equals("dog")) {
                              obj.setLong("type_tmp", (long) 1);
                          } else if (type.equals("cat")) {
                              obj.setInt("type_tmp", (int) 2);
                          } else if (type.equals("hamster")) {
                              obj.setInt("type_tmp", (int) 3);
                          }
                      }
                  })
                  .removeField("type")
                  .renameField("type_tmp", "type");
        }
    }
}
