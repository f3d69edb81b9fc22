package uk.co.solbevo.base;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;

import java.lang.reflect.Field;
import java.util.ArrayList;

import uk.co.solbevo.entities.Customer;
import uk.co.solbevo.entities.CustomerShoppingCart;
import uk.co.solbevo.entities.CustomerShoppingModifierCart;
import uk.co.solbevo.entities.RestaurantInfo;
import uk.co.solbevo.model.ProductModifierModel;
import uk.co.solbevo.model.modifieroptionModel;
import uk.co.solbevo.model.modifiersModel;
import uk.co.solbevo.utils.AppConstant;

/**
 * The app's local store (SQLite): the restaurant (one row), the signed-in user (one row, none when
 * signed out), the basket (one row per product), the stored basket total, and the modifier data
 * of products fetched once from the web service.
 *
 * Every instance shares one connection, which stays open for the life of the app, so each method
 * works whether or not open() was called, also after close(), and several instances see the same
 * data. A null Context means the application's.
 */
public class MyNetDatabase {
    private static final String[] RESTAURANT = {"ResturantID", "ResturantLogo", "ResturantPostalCode",
            "ResturantAddress", "DeliveryTime_minute", "minimum_order_value", "Lat", "Long", "free_delivery",
            "halal", "offers", "foodelRecommended", "service_typeid", "TotalFeedback", "AVGFeedback",
            "milesDistance", "ResturantName", "cusines_name_alllist", "table_reservation", "isCurrentlyOffline",
            "acceptpreorders", "Day", "starttime", "endtime", "basic_delivery_fee", "CollectionTime_minute",
            "openingmessage", "openingpopupmsg"};
    private static final String[] CART = {"UserLoginInfoID", "ProductID", "RestaurantId", "Qty", "Cost",
            "TotalCost", "SpicyLevelID", "ModifierId", "SpecialNotes", "Path", "Title", "IsFavorite", "IsModifier"};
    private static final String[] MODIFIER = {"producidmodifier", "modifier_id", "modifiername", "selectiontype",
            "selectiontype_name", "titleshow", "viewtype", "viewtype_name"};
    private static final String[] OPTION = {"modifieroptionid", "name", "nocost", "price", "modifierid",
            "selected", "ProductID", "productdefaultprice"};

    private static Helper helper;
    private final Context context;

    public MyNetDatabase(Context context) {
        this.context = context != null ? context.getApplicationContext() : App.getInstance();
    }

    /** Kept for the callers: the shared connection opens itself when first used. */
    public void open() {
    }

    /** Kept for the callers: the shared connection stays open, so later calls still work. */
    public void close() {
    }

    // ---- restaurant ----

    /** Stores the restaurant as the only row; the arguments come in the order of RESTAURANT. */
    public void InserteRestaurentInfo(String... values) {
        deleteRestaurentInformation();
        ContentValues row = new ContentValues();
        for (int i = 0; i < RESTAURANT.length; i++) {
            row.put(RESTAURANT[i], values[i]);
        }
        db().insert("restaurant", null, row);
    }

    public void deleteRestaurentInformation() {
        exec("DELETE FROM restaurant");
    }

    /** The stored restaurant, or one with no values when none is stored. */
    public RestaurantInfo getAllRestInfo() {
        ArrayList<RestaurantInfo> rows = read(query("SELECT * FROM restaurant"), RestaurantInfo.class);
        return rows.isEmpty() ? new RestaurantInfo() : rows.get(0);
    }

    public int getRestaurantInfoCount() {
        return (int) number("SELECT COUNT(*) FROM restaurant");
    }

    // ---- user ----

    /** Stores the signed-in user, replacing any other. */
    public void createUser(int userLoginId, String title, String firstName, String surname, String address1,
                           String address2, String address3, String town, String country, String postcode,
                           String mobileNo, String email, int isThroClm) {
        deleteUserFromTable();
        exec("INSERT INTO user (UserLoginID, FirstName, PostCode, MobileNo, Email) VALUES (?, ?, ?, ?, ?)",
                userLoginId, firstName, postcode, mobileNo, email);
    }

    /** The signed-in user's id, 0 when nobody is signed in. */
    public int getUserID() {
        return (int) number("SELECT UserLoginID FROM user");
    }

    public ArrayList<Customer> getCustomerInfo() {
        return read(query("SELECT FirstName, MobileNo, Email FROM user"), Customer.class);
    }

    /** Saves the user's new first name, mobile number and e-mail; the other arguments are not kept. */
    public void updateUserInfoDetails(int userLoginId, String title, String firstName, String surname, String address,
                                      String mobileNo, String email, String town, String country, String postcode,
                                      String other) {
        exec("UPDATE user SET FirstName = ?, MobileNo = ?, Email = ? WHERE UserLoginID = ?",
                firstName, mobileNo, email, userLoginId);
    }

    public void deleteUserFromTable() {
        exec("DELETE FROM user");
    }

    /** No order status is stored locally. */
    public int getOrderStatus() {
        return 0;
    }

    // ---- basket ----

    public ArrayList<CustomerShoppingCart> getAddToCart() {
        ArrayList<CustomerShoppingCart> rows = read(query("SELECT CustomerShoppingCartID, " + join(CART)
                + " FROM cart ORDER BY CustomerShoppingCartID"), CustomerShoppingCart.class);
        for (CustomerShoppingCart row : rows) {
            row.isModifier = row.IsModifier == 1;
        }
        return rows;
    }

    /** Puts a plain product in the basket (replacing its row); the stored total is not changed. */
    public void insertProductIntoLocalDb(CustomerShoppingCart item) {
        ContentValues row = values(item, CART);
        if (item.RestaurantId == 0) {
            row.put("RestaurantId", AppConstant.RESTAURANTID);
        }
        db().insertWithOnConflict("cart", null, row, SQLiteDatabase.CONFLICT_REPLACE);
    }

    /** Puts a product with modifiers in the basket; its ModifierId marks it as one (the product id). */
    public void createSignalStrenght(CustomerShoppingCart item) {
        ContentValues row = values(item, CART);
        if (item.ModifierId == null) {
            row.put("ModifierId", String.valueOf(item.ProductID));
        }
        row.put("IsModifier", 1);
        db().insertWithOnConflict("cart", null, row, SQLiteDatabase.CONFLICT_REPLACE);
    }

    /** Sets the quantity; the line total kept for a product with modifiers follows it. */
    public void updateData(int productId, int qty) {
        exec("UPDATE cart SET Qty = ?, ModifierTotal = ? * Cost WHERE ProductID = ?", qty, qty, productId);
    }

    public void deleteRowByID(int productId) {
        exec("DELETE FROM cart WHERE ProductID = ?", productId);
    }

    /** Empties the basket and its stored total. */
    public void deleteCart() {
        exec("DELETE FROM cart");
        exec("DELETE FROM total");
    }

    /** Callers rely on the inverted meaning: false when the product IS in the basket. */
    public boolean checkIfProductExist(int productId) {
        return number("SELECT COUNT(*) FROM cart WHERE ProductID = ?", productId) == 0;
    }

    /** The quantity of the product in the basket, 0 when it is not there. */
    public int getTotalItem(int productId) {
        return (int) number("SELECT Qty FROM cart WHERE ProductID = ?", productId);
    }

    /** The number of items in the basket. */
    public int geQTY() {
        return (int) number("SELECT SUM(Qty) FROM cart");
    }

    public void updateSpecialNotes(int productId, String notes) {
        exec("UPDATE cart SET SpecialNotes = ? WHERE ProductID = ?", notes, productId);
    }

    public void updateFavorite(int productId, int isFavorite) {
        exec("UPDATE cart SET IsFavorite = ? WHERE ProductID = ?", isFavorite, productId);
    }

    public boolean isFavorite(int productId) {
        return number("SELECT IsFavorite FROM cart WHERE ProductID = ?", productId) == 1;
    }

    public int getNumberOfFavItem() {
        return (int) number("SELECT COUNT(*) FROM cart WHERE IsFavorite = 1");
    }

    /** The items' subtotal: the sum of quantity times unit cost. */
    public double getitemtoatlprice() {
        return number("SELECT SUM(Qty * Cost) FROM cart");
    }

    // ---- stored total ----

    public boolean isTotalPriceExist() {
        return number("SELECT COUNT(*) FROM total") > 0;
    }

    /** Adds ("plus") or takes off ("minus") an amount, creating the total when there is none. */
    public void updateTotalCost(String operation, double amount) {
        double total = getTotalPrice() + ("minus".equalsIgnoreCase(operation) ? -amount : amount);
        exec("INSERT OR REPLACE INTO total (id, amount) VALUES (1, ?)", Math.round(total * 100) / 100.0);
    }

    /** The stored total, 0 when there is none. */
    public double getTotalPrice() {
        return number("SELECT amount FROM total");
    }

    // ---- modifiers ----

    public void insertProductModifier(ProductModifierModel product) {
        db().insertWithOnConflict("product", null, values(product, new String[]{"ProductID", "ProductName", "Price"}),
                SQLiteDatabase.CONFLICT_REPLACE);
    }

    public void insertmodifiers(modifiersModel modifier) {
        db().insertWithOnConflict("modifier", null, values(modifier, MODIFIER), SQLiteDatabase.CONFLICT_REPLACE);
    }

    public void insertmodifieroption(modifieroptionModel option) {
        db().insertWithOnConflict("modifier_option", null, values(option, OPTION), SQLiteDatabase.CONFLICT_REPLACE);
    }

    /** Non-zero once the product's modifier data is stored. */
    public int getProductIdModifierExist(int productId) {
        return (int) number("SELECT COUNT(*) FROM product WHERE ProductID = ?", productId);
    }

    public String getItemtitle(int productId) {
        Cursor c = query("SELECT ProductName FROM product WHERE ProductID = ?", productId);
        try {
            return c.moveToFirst() ? c.getString(0) : null;
        } finally {
            c.close();
        }
    }

    public ArrayList<modifiersModel> getmodifier(int productId) {
        return read(query("SELECT * FROM modifier WHERE producidmodifier = ? ORDER BY rowid", productId),
                modifiersModel.class);
    }

    public ArrayList<modifiersModel> getmodifiercomponentviewmultiselection(int productId) {
        return modifiersOf(productId, "Component view", "Multi selection");
    }

    public ArrayList<modifiersModel> getmodifiercomponentviewsingleselection(int productId) {
        return modifiersOf(productId, "Component view", "Single Selection");
    }

    private ArrayList<modifiersModel> modifiersOf(int productId, String viewType, String selectionType) {
        return read(query("SELECT * FROM modifier WHERE producidmodifier = ? AND viewtype_name = ? COLLATE NOCASE"
                + " AND selectiontype_name = ? COLLATE NOCASE ORDER BY rowid", productId, viewType, selectionType),
                modifiersModel.class);
    }

    public ArrayList<modifieroptionModel> getmodifieroption(String modifierId) {
        return read(query("SELECT * FROM modifier_option WHERE modifierid = ? ORDER BY rowid", modifierId),
                modifieroptionModel.class);
    }

    public void updatemodifieroption(String modifierOptionId, String selected) {
        exec("UPDATE modifier_option SET selected = ? WHERE modifieroptionid = ?", selected, modifierOptionId);
    }

    /** Sets every other option of the modifier to the value (single selection keeps one). */
    public void updatemodifieroptionupdatesecond(String modifierId, String selected, String keptOptionId) {
        exec("UPDATE modifier_option SET selected = ? WHERE modifierid = ? AND modifieroptionid <> ?",
                selected, modifierId, keptOptionId);
    }

    /** Sets every option of the product's modifiers to the value. */
    public void deleteUpdatemodifieroptionRowByID(int productId, String selected) {
        exec("UPDATE modifier_option SET selected = ? WHERE modifierid IN"
                + " (SELECT modifier_id FROM modifier WHERE producidmodifier = ?)", selected, productId);
    }

    public void UpdateAllmodifieroptionRowByID(String selected) {
        exec("UPDATE modifier_option SET selected = ?", selected);
    }

    /** The options of all the product's modifiers; modifierid holds the option's id. */
    public ArrayList<CustomerShoppingModifierCart> getShoppingCartformodifier(String productId) {
        return read(query("SELECT o.selected, o.price, o.name, o.modifieroptionid AS modifierid, p.Price AS productprice"
                + " FROM modifier m JOIN modifier_option o ON o.modifierid = m.modifier_id"
                + " LEFT JOIN product p ON p.ProductID = m.producidmodifier"
                + " WHERE m.producidmodifier = ? ORDER BY m.rowid, o.rowid", productId), CustomerShoppingModifierCart.class);
    }

    /** Keeps the line total of a product with modifiers, as shown on the modifier screen. */
    public void UpdateModifierTotalAmountbyProduct(int productId, double lineTotal) {
        exec("UPDATE cart SET ModifierTotal = ? WHERE ProductID = ?", lineTotal, productId);
    }

    /** That line total, 0 when the product is not in the basket. */
    public double ModifierparticularItemValue(int productId) {
        return number("SELECT ModifierTotal FROM cart WHERE ProductID = ?", productId);
    }

    public void UpdateModifierCostbyProduct(int productId, double unitCost) {
        exec("UPDATE cart SET Cost = ? WHERE ProductID = ?", unitCost, productId);
    }

    public void updateCostwithmodifierData(int productId, int qty, double totalCost) {
        exec("UPDATE cart SET Qty = ?, TotalCost = ? WHERE ProductID = ?", qty, totalCost, productId);
    }

    // ---- plumbing ----

    private SQLiteDatabase db() {
        synchronized (MyNetDatabase.class) {
            if (helper == null || helper.app != context) {
                if (helper != null) {
                    helper.close();
                }
                helper = new Helper(context);
            }
            return helper.getWritableDatabase();
        }
    }

    private void exec(String sql, Object... args) {
        db().execSQL(sql, args);
    }

    private Cursor query(String sql, Object... args) {
        String[] text = new String[args.length];
        for (int i = 0; i < args.length; i++) {
            text[i] = String.valueOf(args[i]);
        }
        return db().rawQuery(sql, text);
    }

    /** The first value of the first row as a number; 0 when there is no row or the value is null. */
    private double number(String sql, Object... args) {
        Cursor c = query(sql, args);
        try {
            return c.moveToFirst() ? c.getDouble(0) : 0;
        } finally {
            c.close();
        }
    }

    private static String join(String[] columns) {
        return TextUtils.join(", ", columns);
    }

    /** Column definitions holding text. */
    private static String columns(String[] names) {
        return TextUtils.join(" TEXT, ", names) + " TEXT";
    }

    /** The named public fields of an entity as column values. */
    private static ContentValues values(Object entity, String[] columns) {
        ContentValues row = new ContentValues();
        try {
            for (String column : columns) {
                Object value = entity.getClass().getField(column).get(entity);
                row.put(column, value == null ? null : value.toString());
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        return row;
    }

    /** One entity per row, each column put in the public field of the same name. */
    private static <T> ArrayList<T> read(Cursor c, Class<T> type) {
        ArrayList<T> rows = new ArrayList<>();
        try {
            while (c.moveToNext()) {
                T item = type.getConstructor().newInstance();
                for (int i = 0; i < c.getColumnCount(); i++) {
                    Field field = type.getField(c.getColumnName(i));
                    if (field.getType() == int.class) {
                        field.setInt(item, c.getInt(i));
                    } else if (field.getType() == double.class) {
                        field.setDouble(item, c.getDouble(i));
                    } else {
                        field.set(item, c.getString(i));
                    }
                }
                rows.add(item);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        } finally {
            c.close();
        }
        return rows;
    }

    private static class Helper extends SQLiteOpenHelper {
        final Context app;

        Helper(Context app) {
            super(app, "solbevo.db", null, 1);
            this.app = app;
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL("CREATE TABLE restaurant (" + columns(RESTAURANT) + ")");
            db.execSQL("CREATE TABLE user (UserLoginID INTEGER, FirstName TEXT, PostCode TEXT, MobileNo TEXT, Email TEXT)");
            db.execSQL("CREATE TABLE cart (CustomerShoppingCartID INTEGER PRIMARY KEY AUTOINCREMENT,"
                    + " UserLoginInfoID INTEGER, ProductID INTEGER UNIQUE, RestaurantId INTEGER, Qty INTEGER,"
                    + " Cost REAL, TotalCost REAL, SpicyLevelID INTEGER, ModifierId TEXT, SpecialNotes TEXT,"
                    + " Path TEXT, Title TEXT, IsFavorite INTEGER, IsModifier INTEGER, ModifierTotal REAL)");
            db.execSQL("CREATE TABLE total (id INTEGER PRIMARY KEY, amount REAL)");
            db.execSQL("CREATE TABLE product (ProductID TEXT PRIMARY KEY, ProductName TEXT, Price TEXT)");
            db.execSQL("CREATE TABLE modifier (" + columns(MODIFIER) + ", UNIQUE (producidmodifier, modifier_id))");
            db.execSQL("CREATE TABLE modifier_option (" + columns(OPTION) + ", UNIQUE (modifieroptionid))");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }
}
