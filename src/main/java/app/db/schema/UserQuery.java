/*
 * Runs one fixed database operation against a SQLiteConnection passed in as an untyped argument,
 * so it can be handed to code that expects a Kotlin one-argument function. The constructor fixes
 * an id and a query type. invoke switches on the type: it either reads one user_table row into a
 * User with an optional nested UserProgram, or deletes one recipe_table row. Case 0 does the row
 * mapping inline and case 1 calls loadUser, which has the same mapping. Each path prepares its own
 * statement, binds the id as the only parameter and closes the statement in a finally block. Any
 * failure leaves through sneakyThrow unchanged.
 */
package app.db.schema;

import com.pelrolor.ixdato.api.model.User;
import com.pelrolor.ixdato.api.model.UserProgram;

import com.pelrolor.ixdato.userdb.DateConverter;

import androidx.room.util.SQLiteStatementUtil;
import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;

import kotlin.jvm.functions.Function1;

/**
 * Carries one id and one query type and runs the matching statement when invoked with a
 * SQLiteConnection. Both fields are final, so an instance always runs the same query.
 */
public final class UserQuery implements Function1 {
   /**
    * Chooses the branch in invoke: 0 and 1 run the user lookup, and every other int value,
    * negatives included, runs the recipe delete. Being final and set once in the constructor, it
    * cannot be switched between calls.
    */
   public final int queryType;
   /**
    * Used as user_id for the lookups and as the recipe id for the delete, so its meaning depends
    * on queryType. It is widened to long only when it is bound.
    */
   public final int id;

   /**
    * The parameters come as id then queryType, the reverse of the field order above, so callers
    * must pass them in that order. For example, new UserQuery(5, 2) deletes recipe 5, while new
    * UserQuery(2, 5) deletes recipe 2.
    */
   public UserQuery(int id, int queryType) {
      this.queryType = queryType;
      this.id = id;
   }

   /**
    * Returns the User stored under id, or null when no row matches. The connection argument must
    * be a SQLiteConnection, or the cast throws ClassCastException.
    */
   private final Object loadUser(Object connection) throws Exception {
      // The id is copied into a local and then widened to long, because bindLong takes a long.
      // Widening an int never changes its value: 42 binds as 42L and -1 as -1L.
      int userId = id;
      // The single ? is the only parameter, and LIMIT 1 caps the result at one row, so at most one
      // step is needed. If connection is not a SQLiteConnection, the cast fails here, before any
      // statement exists that would need closing.
      SQLiteStatement statement = ((SQLiteConnection) connection).prepare("SELECT * FROM user_table WHERE user_id = ? LIMIT 1");
      long boundId = userId;
      User user;
      try {
         // SQLite numbers parameters from 1, so index 1 is the ? in the WHERE clause. The bind has
         // to happen before step, or the query runs without the id.
         statement.bindLong(1, boundId);
         // Each column position is looked up once by name, before any row is read, and reused
         // below. getColumnIndexOrThrow throws when a name is not in the result set, so a table
         // missing any of these columns fails here. The finally block still closes the statement.
         int userIdIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "user_id");
         int passwordIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "password");
         int emailIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "email");
         int registeredDateIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "registered_date");
         int profileImageIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "profile_image");
         int firstNameIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "first_name");
         int lastNameIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "last_name");
         int genderIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "gender");
         int dobIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "dob");
         int contactNoIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "contact_no");
         int userTypeIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "user_type");
         int firebaseIdIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "firebase_id");
         int physicalActivityIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "physical_activity");
         int objectiveIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "objective");
         int weightIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "weight");
         int heightIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "height");
         int ageIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "age");
         int isPremiumIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "is_premium");
         int hasChatIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "has_chat");
         int unitSystemIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "unit_system");
         int isEmailVerifiedIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "is_email_verified");
         int isEmailConsentedIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "is_email_consented");
         int emailMarketingConsentedIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "email_marketing_consented");
         int isEuUserIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "is_eu_user");
         int hasStudyIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "has_study");
         int guestIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "guest");
         int testAbIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "test_ab");
         int statusIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "status");
         int modeIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "mode");
         int dietPlanIdIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "diet_plan_id");
         int dietPlanNameIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "diet_plan_name");
         int paymentPlanSkuIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "payment_plan_sku");
         int groupIdIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "group_id");
         int groupNameIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "group_name");
         int groupDataExchangeIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "group_data_exchange");
         int conditionsAcceptedIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "conditions_accepted");
         int userCountryIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "user_country");
         int appCountryIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "app_country");
         int timezoneIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "timezone");
         int languageIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "language");
         int userLevelIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "user_level");
         int currencyIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "currency");
         int sourceIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "source");
         int referenceWeightIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "reference_weight");
         int referenceDateIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "reference_date");
         int referenceImcIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "reference_imc");
         int currentDateIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "current_date");
         int currentImcIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "current_imc");
         int groupInsuranceNumIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "group_insurance_num");
         int groupPostalCodeIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "group_postal_code");
         int groupReferralNameIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "group_referral_name");
         int groupPartnerIdIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "group_partner_id");
         int groupIdentityCardIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "group_identity_card");
         // The last five lookups are the columns of the embedded program. They are read into a
         // separate UserProgram, not into User fields.
         int programIdIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "program_id");
         int programNameIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "program_name");
         int programCodeIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "program_code");
         int pictureIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "picture");
         int weekNumberIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "week_number");
         // step returns true only when a matching row exists. With LIMIT 1 it is called once, and
         // the false branch yields null.
         if (statement.step()) {
            UserProgram program;
            // The embedded program is only created when at least one of its columns is set
            if (statement.isNull(programIdIndex) && statement.isNull(programNameIndex) && statement.isNull(programCodeIndex) && statement.isNull(pictureIndex) && statement.isNull(weekNumberIndex)) {
               // When all five program columns are NULL, user.program ends up null rather than an
               // empty UserProgram. If only week_number holds 3, a UserProgram is still built,
               // with week_number 3 and the other four fields null.
               program = null;
            } else {
               // Each program field is filled on its own, so a partly filled program keeps its
               // NULL columns as nulls.
               program = new UserProgram();
               if (statement.isNull(programIdIndex)) {
                  program.program_id = null;
               } else {
                  // getLong returns a 64-bit value and the cast keeps its low 32 bits, so stored
                  // values inside the int range come through unchanged. week_number below is read
                  // the same way.
                  program.program_id = (int) statement.getLong(programIdIndex);
               }
               if (statement.isNull(programNameIndex)) {
                  program.program_name = null;
               } else {
                  program.program_name = statement.getText(programNameIndex);
               }
               if (statement.isNull(programCodeIndex)) {
                  program.program_code = null;
               } else {
                  program.program_code = statement.getText(programCodeIndex);
               }
               if (statement.isNull(pictureIndex)) {
                  program.picture = null;
               } else {
                  program.picture = statement.getText(pictureIndex);
               }
               if (statement.isNull(weekNumberIndex)) {
                  program.week_number = null;
               } else {
                  program.week_number = (int) statement.getLong(weekNumberIndex);
               }
            }
            // The User is built after the program so that the finished program, or null, can be
            // attached at the end.
            user = new User();
            // Every column follows the same pattern: a NULL check first, then the typed getter.
            // This keeps SQL NULL as Java null instead of letting it come back as whatever the
            // typed getter returns for NULL.
            if (statement.isNull(userIdIndex)) {
               user.user_id = null;
            } else {
               user.user_id = (int) statement.getLong(userIdIndex);
            }
            if (statement.isNull(passwordIndex)) {
               user.password = null;
            } else {
               user.password = statement.getText(passwordIndex);
            }
            if (statement.isNull(emailIndex)) {
               user.email = null;
            } else {
               user.email = statement.getText(emailIndex);
            }
            // A NULL column passes null to fromTimestamp; otherwise the stored long is boxed and passed. dob,
            // reference_date and current_date follow the same pattern.
            user.registered_date = DateConverter.fromTimestamp(statement.isNull(registeredDateIndex) ? null : Long.valueOf(statement.getLong(registeredDateIndex)));
            // Text columns such as profile_image, names and gender are copied with getText and are
            // not checked or converted.
            if (statement.isNull(profileImageIndex)) {
               user.profile_image = null;
            } else {
               user.profile_image = statement.getText(profileImageIndex);
            }
            if (statement.isNull(firstNameIndex)) {
               user.first_name = null;
            } else {
               user.first_name = statement.getText(firstNameIndex);
            }
            if (statement.isNull(lastNameIndex)) {
               user.last_name = null;
            } else {
               user.last_name = statement.getText(lastNameIndex);
            }
            if (statement.isNull(genderIndex)) {
               user.gender = null;
            } else {
               user.gender = statement.getText(genderIndex);
            }
            user.dob = DateConverter.fromTimestamp(statement.isNull(dobIndex) ? null : Long.valueOf(statement.getLong(dobIndex)));
            if (statement.isNull(contactNoIndex)) {
               user.contact_no = null;
            } else {
               user.contact_no = statement.getText(contactNoIndex);
            }
            if (statement.isNull(userTypeIndex)) {
               user.user_type = null;
            } else {
               user.user_type = statement.getText(userTypeIndex);
            }
            if (statement.isNull(firebaseIdIndex)) {
               user.firebase_id = null;
            } else {
               user.firebase_id = statement.getText(firebaseIdIndex);
            }
            if (statement.isNull(physicalActivityIndex)) {
               user.physical_activity = null;
            } else {
               user.physical_activity = statement.getText(physicalActivityIndex);
            }
            if (statement.isNull(objectiveIndex)) {
               user.objective = null;
            } else {
               user.objective = statement.getText(objectiveIndex);
            }
            // weight, height, age and is_premium are read with getText, so the User holds them as
            // strings whatever the stored values look like. Code that needs numbers or flags must
            // parse them itself.
            if (statement.isNull(weightIndex)) {
               user.weight = null;
            } else {
               user.weight = statement.getText(weightIndex);
            }
            if (statement.isNull(heightIndex)) {
               user.height = null;
            } else {
               user.height = statement.getText(heightIndex);
            }
            if (statement.isNull(ageIndex)) {
               user.age = null;
            } else {
               user.age = statement.getText(ageIndex);
            }
            if (statement.isNull(isPremiumIndex)) {
               user.is_premium = null;
            } else {
               user.is_premium = statement.getText(isPremiumIndex);
            }
            // has_chat is read in two steps: first a nullable Integer, then a Boolean. This gives
            // three states: NULL becomes null, 0 becomes FALSE, and any other value, such as 1 or
            // 2, becomes TRUE.
            Integer hasChatValue;
            if (statement.isNull(hasChatIndex)) {
               hasChatValue = null;
            } else {
               hasChatValue = (int) statement.getLong(hasChatIndex);
            }
            // hasStudyDefault is used only when has_study is converted, as the result for a stored
            // zero.
            boolean hasStudyDefault = false;
            // The null check comes before intValue, because unboxing a null Integer would throw
            // NullPointerException.
            user.has_chat = hasChatValue == null ? null : Boolean.valueOf(hasChatValue.intValue() != 0);
            if (statement.isNull(unitSystemIndex)) {
               user.unit_system = null;
            } else {
               user.unit_system = statement.getText(unitSystemIndex);
            }
            // The email flags is_email_verified, is_email_consented and email_marketing_consented
            // are strings, unlike the Boolean has_chat and is_eu_user. Their stored text reaches
            // the User as it is.
            if (statement.isNull(isEmailVerifiedIndex)) {
               user.is_email_verified = null;
            } else {
               user.is_email_verified = statement.getText(isEmailVerifiedIndex);
            }
            if (statement.isNull(isEmailConsentedIndex)) {
               user.is_email_consented = null;
            } else {
               user.is_email_consented = statement.getText(isEmailConsentedIndex);
            }
            if (statement.isNull(emailMarketingConsentedIndex)) {
               user.email_marketing_consented = null;
            } else {
               user.email_marketing_consented = statement.getText(emailMarketingConsentedIndex);
            }
            Integer isEuUserValue;
            if (statement.isNull(isEuUserIndex)) {
               isEuUserValue = null;
            } else {
               isEuUserValue = (int) statement.getLong(isEuUserIndex);
            }
            // is_eu_user follows the has_chat pattern: NULL gives null, 0 gives FALSE, and a
            // nonzero value gives TRUE.
            user.is_eu_user = isEuUserValue == null ? null : Boolean.valueOf(isEuUserValue.intValue() != 0);
            Integer hasStudyValue;
            if (statement.isNull(hasStudyIndex)) {
               hasStudyValue = null;
            } else {
               hasStudyValue = (int) statement.getLong(hasStudyIndex);
            }
            // Trace: a stored 1 gives TRUE, a stored 0 falls through to hasStudyDefault and gives
            // FALSE, and NULL gives null. The result is the same three-way mapping as has_chat.
            user.has_study = hasStudyValue == null ? null : Boolean.valueOf(hasStudyValue.intValue() != 0 ? true : hasStudyDefault);
            if (statement.isNull(guestIndex)) {
               user.guest = null;
            } else {
               // guest stays a nullable int, not a Boolean, so callers compare numbers such as 0
               // or 1 themselves.
               user.guest = (int) statement.getLong(guestIndex);
            }
            if (statement.isNull(testAbIndex)) {
               user.test_ab = null;
            } else {
               user.test_ab = statement.getText(testAbIndex);
            }
            if (statement.isNull(statusIndex)) {
               user.status = null;
            } else {
               user.status = statement.getText(statusIndex);
            }
            if (statement.isNull(modeIndex)) {
               user.mode = null;
            } else {
               user.mode = statement.getText(modeIndex);
            }
            // diet_plan_id, group_id, group_data_exchange and conditions_accepted are narrowed
            // from long to int, like user_id. The names and the SKU beside them are text.
            if (statement.isNull(dietPlanIdIndex)) {
               user.diet_plan_id = null;
            } else {
               user.diet_plan_id = (int) statement.getLong(dietPlanIdIndex);
            }
            if (statement.isNull(dietPlanNameIndex)) {
               user.diet_plan_name = null;
            } else {
               user.diet_plan_name = statement.getText(dietPlanNameIndex);
            }
            if (statement.isNull(paymentPlanSkuIndex)) {
               user.payment_plan_sku = null;
            } else {
               user.payment_plan_sku = statement.getText(paymentPlanSkuIndex);
            }
            if (statement.isNull(groupIdIndex)) {
               user.group_id = null;
            } else {
               user.group_id = (int) statement.getLong(groupIdIndex);
            }
            if (statement.isNull(groupNameIndex)) {
               user.group_name = null;
            } else {
               user.group_name = statement.getText(groupNameIndex);
            }
            if (statement.isNull(groupDataExchangeIndex)) {
               user.group_data_exchange = null;
            } else {
               user.group_data_exchange = (int) statement.getLong(groupDataExchangeIndex);
            }
            if (statement.isNull(conditionsAcceptedIndex)) {
               user.conditions_accepted = null;
            } else {
               user.conditions_accepted = (int) statement.getLong(conditionsAcceptedIndex);
            }
            if (statement.isNull(userCountryIndex)) {
               user.user_country = null;
            } else {
               user.user_country = statement.getText(userCountryIndex);
            }
            if (statement.isNull(appCountryIndex)) {
               user.app_country = null;
            } else {
               user.app_country = statement.getText(appCountryIndex);
            }
            if (statement.isNull(timezoneIndex)) {
               user.timezone = null;
            } else {
               user.timezone = statement.getText(timezoneIndex);
            }
            if (statement.isNull(languageIndex)) {
               user.language = null;
            } else {
               user.language = statement.getText(languageIndex);
            }
            if (statement.isNull(userLevelIndex)) {
               user.user_level = null;
            } else {
               user.user_level = statement.getText(userLevelIndex);
            }
            if (statement.isNull(currencyIndex)) {
               user.currency = null;
            } else {
               user.currency = statement.getText(currencyIndex);
            }
            if (statement.isNull(sourceIndex)) {
               user.source = null;
            } else {
               user.source = statement.getText(sourceIndex);
            }
            // reference_weight, reference_imc and current_imc are strings, like weight. The two
            // dates next to them go through DateConverter.
            if (statement.isNull(referenceWeightIndex)) {
               user.reference_weight = null;
            } else {
               user.reference_weight = statement.getText(referenceWeightIndex);
            }
            // The NULL check runs before getLong, so a NULL date reaches fromTimestamp as null
            // instead of as a number.
            user.reference_date = DateConverter.fromTimestamp(statement.isNull(referenceDateIndex) ? null : Long.valueOf(statement.getLong(referenceDateIndex)));
            if (statement.isNull(referenceImcIndex)) {
               user.reference_imc = null;
            } else {
               user.reference_imc = statement.getText(referenceImcIndex);
            }
            user.current_date = DateConverter.fromTimestamp(statement.isNull(currentDateIndex) ? null : Long.valueOf(statement.getLong(currentDateIndex)));
            if (statement.isNull(currentImcIndex)) {
               user.current_imc = null;
            } else {
               user.current_imc = statement.getText(currentImcIndex);
            }
            if (statement.isNull(groupInsuranceNumIndex)) {
               user.group_insurance_num = null;
            } else {
               user.group_insurance_num = statement.getText(groupInsuranceNumIndex);
            }
            if (statement.isNull(groupPostalCodeIndex)) {
               user.group_postal_code = null;
            } else {
               user.group_postal_code = statement.getText(groupPostalCodeIndex);
            }
            if (statement.isNull(groupReferralNameIndex)) {
               user.group_referral_name = null;
            } else {
               user.group_referral_name = statement.getText(groupReferralNameIndex);
            }
            if (statement.isNull(groupPartnerIdIndex)) {
               user.group_partner_id = null;
            } else {
               // group_partner_id is read as text, unlike the integer group_id, so the User holds
               // it as a string.
               user.group_partner_id = statement.getText(groupPartnerIdIndex);
            }
            if (statement.isNull(groupIdentityCardIndex)) {
               user.group_identity_card = null;
            } else {
               user.group_identity_card = statement.getText(groupIdentityCardIndex);
            }
            // The program is attached last. It is either the UserProgram built above or null when
            // all five program columns were NULL.
            user.program = program;
         } else {
            // No matching row gives null, not an exception, so callers must handle a missing user.
            user = null;
         }
      } finally {
         // close runs on every path: after a row is mapped, when none matched, and when a lookup
         // or getter throws. An exception still propagates after the close.
         statement.close();
      }
      // user is returned after the finally block, so the statement is already closed when the
      // caller gets the User.
      return user;
   }

   // Query types 0 and 1 load the user with this id; any other type deletes the recipe with this id
   @Override
   public final Object invoke(Object connection) {
      // Every throwable raised below, checked or not, goes through the catch and is rethrown as
      // is. This lets invoke keep the Function1 signature without declaring exceptions.
      try {
         // The branch depends only on the final queryType, so one instance gives the same kind of
         // result on every call. That result is a User or null for 0 and 1, and null for the
         // delete.
         switch (queryType) {
            case 0:
               {
                  // Case 0 repeats loadUser's SELECT and mapping inline. A column added to or
                  // removed from the mapping must be changed in both places, or types 0 and 1 will
                  // return different Users for the same row.
                  int userId = id;
                  // A connection argument that is not a SQLiteConnection throws ClassCastException
                  // here. The catch block below rethrows it unchanged.
                  SQLiteStatement statement = ((SQLiteConnection) connection).prepare("SELECT * FROM user_table WHERE user_id = ? LIMIT 1");
                  long boundId = userId;
                  User user;
                  try {
                     // The id is bound to parameter 1 before the column lookups and the step,
                     // exactly as loadUser does.
                     statement.bindLong(1, boundId);
                     // Column positions are resolved by name once. A missing column throws before
                     // step, and the finally block still closes the statement.
                     int userIdIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "user_id");
                     int passwordIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "password");
                     int emailIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "email");
                     int registeredDateIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "registered_date");
                     int profileImageIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "profile_image");
                     int firstNameIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "first_name");
                     int lastNameIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "last_name");
                     int genderIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "gender");
                     int dobIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "dob");
                     int contactNoIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "contact_no");
                     int userTypeIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "user_type");
                     int firebaseIdIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "firebase_id");
                     int physicalActivityIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "physical_activity");
                     int objectiveIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "objective");
                     int weightIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "weight");
                     int heightIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "height");
                     int ageIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "age");
                     int isPremiumIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "is_premium");
                     int hasChatIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "has_chat");
                     int unitSystemIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "unit_system");
                     int isEmailVerifiedIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "is_email_verified");
                     int isEmailConsentedIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "is_email_consented");
                     int emailMarketingConsentedIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "email_marketing_consented");
                     int isEuUserIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "is_eu_user");
                     int hasStudyIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "has_study");
                     int guestIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "guest");
                     int testAbIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "test_ab");
                     int statusIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "status");
                     int modeIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "mode");
                     int dietPlanIdIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "diet_plan_id");
                     int dietPlanNameIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "diet_plan_name");
                     int paymentPlanSkuIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "payment_plan_sku");
                     int groupIdIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "group_id");
                     int groupNameIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "group_name");
                     int groupDataExchangeIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "group_data_exchange");
                     int conditionsAcceptedIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "conditions_accepted");
                     int userCountryIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "user_country");
                     int appCountryIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "app_country");
                     int timezoneIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "timezone");
                     int languageIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "language");
                     int userLevelIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "user_level");
                     int currencyIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "currency");
                     int sourceIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "source");
                     int referenceWeightIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "reference_weight");
                     int referenceDateIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "reference_date");
                     int referenceImcIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "reference_imc");
                     int currentDateIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "current_date");
                     int currentImcIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "current_imc");
                     int groupInsuranceNumIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "group_insurance_num");
                     int groupPostalCodeIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "group_postal_code");
                     int groupReferralNameIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "group_referral_name");
                     int groupPartnerIdIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "group_partner_id");
                     int groupIdentityCardIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "group_identity_card");
                     int programIdIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "program_id");
                     int programNameIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "program_name");
                     int programCodeIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "program_code");
                     int pictureIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "picture");
                     int weekNumberIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "week_number");
                     // With LIMIT 1 a single step decides the result: true maps the row, and false
                     // leaves user null.
                     if (statement.step()) {
                        UserProgram program;
                        // The five program columns are tested together, so the program stays null
                        // only when every one of them is NULL.
                        if (statement.isNull(programIdIndex) && statement.isNull(programNameIndex) && statement.isNull(programCodeIndex) && statement.isNull(pictureIndex)
                              && statement.isNull(weekNumberIndex)) {
                           program = null;
                        } else {
                           // The program fields keep their own NULL states, as in loadUser.
                           program = new UserProgram();
                           if (statement.isNull(programIdIndex)) {
                              program.program_id = null;
                           } else {
                              program.program_id = (int) statement.getLong(programIdIndex);
                           }
                           if (statement.isNull(programNameIndex)) {
                              program.program_name = null;
                           } else {
                              program.program_name = statement.getText(programNameIndex);
                           }
                           if (statement.isNull(programCodeIndex)) {
                              program.program_code = null;
                           } else {
                              program.program_code = statement.getText(programCodeIndex);
                           }
                           if (statement.isNull(pictureIndex)) {
                              program.picture = null;
                           } else {
                              program.picture = statement.getText(pictureIndex);
                           }
                           if (statement.isNull(weekNumberIndex)) {
                              program.week_number = null;
                           } else {
                              program.week_number = (int) statement.getLong(weekNumberIndex);
                           }
                        }
                        // The User fields are filled in the same order and with the same getter
                        // for each column as in loadUser.
                        user = new User();
                        if (statement.isNull(userIdIndex)) {
                           user.user_id = null;
                        } else {
                           user.user_id = (int) statement.getLong(userIdIndex);
                        }
                        if (statement.isNull(passwordIndex)) {
                           user.password = null;
                        } else {
                           user.password = statement.getText(passwordIndex);
                        }
                        if (statement.isNull(emailIndex)) {
                           user.email = null;
                        } else {
                           user.email = statement.getText(emailIndex);
                        }
                        user.registered_date = DateConverter.fromTimestamp(statement.isNull(registeredDateIndex) ? null
                              : Long.valueOf(statement.getLong(registeredDateIndex)));
                        if (statement.isNull(profileImageIndex)) {
                           user.profile_image = null;
                        } else {
                           user.profile_image = statement.getText(profileImageIndex);
                        }
                        if (statement.isNull(firstNameIndex)) {
                           user.first_name = null;
                        } else {
                           user.first_name = statement.getText(firstNameIndex);
                        }
                        if (statement.isNull(lastNameIndex)) {
                           user.last_name = null;
                        } else {
                           user.last_name = statement.getText(lastNameIndex);
                        }
                        if (statement.isNull(genderIndex)) {
                           user.gender = null;
                        } else {
                           user.gender = statement.getText(genderIndex);
                        }
                        user.dob = DateConverter.fromTimestamp(statement.isNull(dobIndex) ? null : Long.valueOf(statement.getLong(dobIndex)));
                        if (statement.isNull(contactNoIndex)) {
                           user.contact_no = null;
                        } else {
                           user.contact_no = statement.getText(contactNoIndex);
                        }
                        if (statement.isNull(userTypeIndex)) {
                           user.user_type = null;
                        } else {
                           user.user_type = statement.getText(userTypeIndex);
                        }
                        if (statement.isNull(firebaseIdIndex)) {
                           user.firebase_id = null;
                        } else {
                           user.firebase_id = statement.getText(firebaseIdIndex);
                        }
                        if (statement.isNull(physicalActivityIndex)) {
                           user.physical_activity = null;
                        } else {
                           user.physical_activity = statement.getText(physicalActivityIndex);
                        }
                        if (statement.isNull(objectiveIndex)) {
                           user.objective = null;
                        } else {
                           user.objective = statement.getText(objectiveIndex);
                        }
                        if (statement.isNull(weightIndex)) {
                           user.weight = null;
                        } else {
                           user.weight = statement.getText(weightIndex);
                        }
                        if (statement.isNull(heightIndex)) {
                           user.height = null;
                        } else {
                           user.height = statement.getText(heightIndex);
                        }
                        if (statement.isNull(ageIndex)) {
                           user.age = null;
                        } else {
                           user.age = statement.getText(ageIndex);
                        }
                        if (statement.isNull(isPremiumIndex)) {
                           user.is_premium = null;
                        } else {
                           user.is_premium = statement.getText(isPremiumIndex);
                        }
                        // has_chat: NULL gives null, 0 gives FALSE, and any other value gives
                        // TRUE.
                        Integer hasChatValue;
                        if (statement.isNull(hasChatIndex)) {
                           hasChatValue = null;
                        } else {
                           hasChatValue = (int) statement.getLong(hasChatIndex);
                        }
                        boolean hasStudyDefault = false;
                        // Checking for null before intValue avoids unboxing a null Integer.
                        user.has_chat = hasChatValue == null ? null : Boolean.valueOf(hasChatValue.intValue() != 0);
                        if (statement.isNull(unitSystemIndex)) {
                           user.unit_system = null;
                        } else {
                           user.unit_system = statement.getText(unitSystemIndex);
                        }
                        if (statement.isNull(isEmailVerifiedIndex)) {
                           user.is_email_verified = null;
                        } else {
                           user.is_email_verified = statement.getText(isEmailVerifiedIndex);
                        }
                        if (statement.isNull(isEmailConsentedIndex)) {
                           user.is_email_consented = null;
                        } else {
                           user.is_email_consented = statement.getText(isEmailConsentedIndex);
                        }
                        if (statement.isNull(emailMarketingConsentedIndex)) {
                           user.email_marketing_consented = null;
                        } else {
                           user.email_marketing_consented = statement.getText(emailMarketingConsentedIndex);
                        }
                        Integer isEuUserValue;
                        if (statement.isNull(isEuUserIndex)) {
                           isEuUserValue = null;
                        } else {
                           isEuUserValue = (int) statement.getLong(isEuUserIndex);
                        }
                        // is_eu_user uses the same three-way mapping as has_chat.
                        user.is_eu_user = isEuUserValue == null ? null : Boolean.valueOf(isEuUserValue.intValue() != 0);
                        Integer hasStudyValue;
                        if (statement.isNull(hasStudyIndex)) {
                           hasStudyValue = null;
                        } else {
                           hasStudyValue = (int) statement.getLong(hasStudyIndex);
                        }
                        // Trace as in loadUser: a stored 1 gives TRUE, a stored 0 gives
                        // hasStudyDefault, which is FALSE, and NULL gives null.
                        user.has_study = hasStudyValue == null ? null
                              : Boolean.valueOf(hasStudyValue.intValue() != 0 ? true : hasStudyDefault);
                        // guest stays an integer, not a Boolean.
                        if (statement.isNull(guestIndex)) {
                           user.guest = null;
                        } else {
                           user.guest = (int) statement.getLong(guestIndex);
                        }
                        if (statement.isNull(testAbIndex)) {
                           user.test_ab = null;
                        } else {
                           user.test_ab = statement.getText(testAbIndex);
                        }
                        if (statement.isNull(statusIndex)) {
                           user.status = null;
                        } else {
                           user.status = statement.getText(statusIndex);
                        }
                        if (statement.isNull(modeIndex)) {
                           user.mode = null;
                        } else {
                           user.mode = statement.getText(modeIndex);
                        }
                        if (statement.isNull(dietPlanIdIndex)) {
                           user.diet_plan_id = null;
                        } else {
                           user.diet_plan_id = (int) statement.getLong(dietPlanIdIndex);
                        }
                        if (statement.isNull(dietPlanNameIndex)) {
                           user.diet_plan_name = null;
                        } else {
                           user.diet_plan_name = statement.getText(dietPlanNameIndex);
                        }
                        if (statement.isNull(paymentPlanSkuIndex)) {
                           user.payment_plan_sku = null;
                        } else {
                           user.payment_plan_sku = statement.getText(paymentPlanSkuIndex);
                        }
                        if (statement.isNull(groupIdIndex)) {
                           user.group_id = null;
                        } else {
                           user.group_id = (int) statement.getLong(groupIdIndex);
                        }
                        if (statement.isNull(groupNameIndex)) {
                           user.group_name = null;
                        } else {
                           user.group_name = statement.getText(groupNameIndex);
                        }
                        if (statement.isNull(groupDataExchangeIndex)) {
                           user.group_data_exchange = null;
                        } else {
                           user.group_data_exchange = (int) statement.getLong(groupDataExchangeIndex);
                        }
                        if (statement.isNull(conditionsAcceptedIndex)) {
                           user.conditions_accepted = null;
                        } else {
                           user.conditions_accepted = (int) statement.getLong(conditionsAcceptedIndex);
                        }
                        if (statement.isNull(userCountryIndex)) {
                           user.user_country = null;
                        } else {
                           user.user_country = statement.getText(userCountryIndex);
                        }
                        if (statement.isNull(appCountryIndex)) {
                           user.app_country = null;
                        } else {
                           user.app_country = statement.getText(appCountryIndex);
                        }
                        if (statement.isNull(timezoneIndex)) {
                           user.timezone = null;
                        } else {
                           user.timezone = statement.getText(timezoneIndex);
                        }
                        if (statement.isNull(languageIndex)) {
                           user.language = null;
                        } else {
                           user.language = statement.getText(languageIndex);
                        }
                        if (statement.isNull(userLevelIndex)) {
                           user.user_level = null;
                        } else {
                           user.user_level = statement.getText(userLevelIndex);
                        }
                        if (statement.isNull(currencyIndex)) {
                           user.currency = null;
                        } else {
                           user.currency = statement.getText(currencyIndex);
                        }
                        if (statement.isNull(sourceIndex)) {
                           user.source = null;
                        } else {
                           user.source = statement.getText(sourceIndex);
                        }
                        if (statement.isNull(referenceWeightIndex)) {
                           user.reference_weight = null;
                        } else {
                           user.reference_weight = statement.getText(referenceWeightIndex);
                        }
                        // A NULL reference_date or current_date reaches
                        // DateConverter.fromTimestamp as null. Otherwise the stored long is boxed
                        // and passed.
                        user.reference_date = DateConverter.fromTimestamp(statement.isNull(referenceDateIndex) ? null
                              : Long.valueOf(statement.getLong(referenceDateIndex)));
                        if (statement.isNull(referenceImcIndex)) {
                           user.reference_imc = null;
                        } else {
                           user.reference_imc = statement.getText(referenceImcIndex);
                        }
                        user.current_date = DateConverter.fromTimestamp(statement.isNull(currentDateIndex) ? null
                              : Long.valueOf(statement.getLong(currentDateIndex)));
                        if (statement.isNull(currentImcIndex)) {
                           user.current_imc = null;
                        } else {
                           user.current_imc = statement.getText(currentImcIndex);
                        }
                        if (statement.isNull(groupInsuranceNumIndex)) {
                           user.group_insurance_num = null;
                        } else {
                           user.group_insurance_num = statement.getText(groupInsuranceNumIndex);
                        }
                        if (statement.isNull(groupPostalCodeIndex)) {
                           user.group_postal_code = null;
                        } else {
                           user.group_postal_code = statement.getText(groupPostalCodeIndex);
                        }
                        if (statement.isNull(groupReferralNameIndex)) {
                           user.group_referral_name = null;
                        } else {
                           user.group_referral_name = statement.getText(groupReferralNameIndex);
                        }
                        if (statement.isNull(groupPartnerIdIndex)) {
                           user.group_partner_id = null;
                        } else {
                           user.group_partner_id = statement.getText(groupPartnerIdIndex);
                        }
                        if (statement.isNull(groupIdentityCardIndex)) {
                           user.group_identity_card = null;
                        } else {
                           user.group_identity_card = statement.getText(groupIdentityCardIndex);
                        }
                        // The program, possibly null, is attached after every User field is set.
                        user.program = program;
                     } else {
                        // With no matching row, case 0 returns null, as case 1 does.
                        user = null;
                     }
                  } finally {
                     // The statement is closed whether the mapping succeeded, found nothing, or
                     // threw.
                     statement.close();
                  }
                  // Returning here ends the switch, so case 0 never falls through into case 1.
                  return user;
               }
            // loadUser declares throws Exception. That checked exception is caught by the
            // surrounding catch and rethrown unchanged.
            case 1:
               return loadUser(connection);
            // Every queryType other than 0 and 1 lands here, so an unintended value such as 7
            // silently deletes instead of failing.
            default:
               {
                  int recipeId = id;
                  // SQLite accepts == as an equality operator, so this removes the recipe_table
                  // rows whose id equals the bound value.
                  SQLiteStatement statement = ((SQLiteConnection) connection).prepare("DELETE from recipe_table where id == ?");
                  long boundId = recipeId;
                  try {
                     // The recipe id is bound to parameter 1 before step, as in the lookups.
                     statement.bindLong(1, boundId);
                     // step runs the DELETE and its boolean result is ignored. An id with no
                     // matching row deletes nothing and raises no error.
                     statement.step();
                  } finally {
                     // close runs even when the delete throws, so the prepared statement is not
                     // left open on failure.
                     statement.close();
                  }
                  // The delete path always returns null, the same value a failed lookup returns. A
                  // caller can only tell the two apart by the query type it chose.
                  return null;
               }
         }
      } catch (Throwable thrown) {
         // sneakyThrow never returns, because it always throws. Writing throw in front of the call
         // satisfies Java's rule that this path must end in a return or a throw. The original
         // throwable, checked or not, reaches the caller unwrapped.
         throw sneakyThrow(thrown);
      }
   }

   // Rethrows any throwable, checked or not, without wrapping it
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      // Because of erasure, the cast to T is unchecked and cannot fail at runtime. At the call
      // site T is inferred as RuntimeException, so invoke does not have to declare the checked
      // exceptions that pass through here.
      throw (T) thrown;
   }
}
