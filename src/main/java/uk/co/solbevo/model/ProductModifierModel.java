/*
 * Carries one product record as plain String fields with getters and setters. The fields cover
 * identity, restaurant, naming, pricing, status, release and file path data, plus a modifier flag
 * and title. Nothing is parsed or checked: every value, including Price and the dates, stays text.
 * The fields are public, so code can bypass the setters entirely.
 */
package uk.co.solbevo.model;

public class ProductModifierModel {
    /**
     * Starts as null, like every field here, until a setter or a direct assignment sets it.
     */
    public String ProductID;
    public String ResturantID;
    /**
     * Price, DeliverByHour, the dates and isModifier are all Strings, so callers must parse or
     * compare the text themselves. A Price of "4.50" needs Double.parseDouble before any sum, and
     * a null or non-numeric value makes that parse throw.
     */
    public String ProcuctCategory,ProductCode,ProductName,UnitName,Details,Price,DeliverByHour,ProductStatus,OwnerMemberID,ResturantName, ReleaseDate, ReleasedAppStoreID,Path,OriginalFileName,CurrentFileName,CreateDate,MPath,SPath,isModifier,ModifyerTitle;

    public String getProductID() {
        return ProductID;
    }

    /**
     * Assigns without this. because the field name starts upper-case and so does not clash with
     * the parameter.
     */
    public void setProductID(String productID) {
        ProductID = productID;
    }

    public String getResturantID() {
        return ResturantID;
    }

    public void setResturantID(String resturantID) {
        ResturantID = resturantID;
    }

    public String getProcuctCategory() {
        return ProcuctCategory;
    }

    public void setProcuctCategory(String procuctCategory) {
        ProcuctCategory = procuctCategory;
    }

    public String getProductCode() {
        return ProductCode;
    }

    public void setProductCode(String productCode) {
        ProductCode = productCode;
    }

    public String getProductName() {
        return ProductName;
    }

    public void setProductName(String productName) {
        ProductName = productName;
    }

    public String getUnitName() {
        return UnitName;
    }

    public void setUnitName(String unitName) {
        UnitName = unitName;
    }

    public String getDetails() {
        return Details;
    }

    public void setDetails(String details) {
        Details = details;
    }

    /**
     * Returns the raw text exactly as stored, with no formatting or currency handling.
     */
    public String getPrice() {
        return Price;
    }

    public void setPrice(String price) {
        Price = price;
    }

    public String getDeliverByHour() {
        return DeliverByHour;
    }

    public void setDeliverByHour(String deliverByHour) {
        DeliverByHour = deliverByHour;
    }

    public String getProductStatus() {
        return ProductStatus;
    }

    public void setProductStatus(String productStatus) {
        ProductStatus = productStatus;
    }

    public String getOwnerMemberID() {
        return OwnerMemberID;
    }

    public void setOwnerMemberID(String ownerMemberID) {
        OwnerMemberID = ownerMemberID;
    }

    public String getResturantName() {
        return ResturantName;
    }

    public void setResturantName(String resturantName) {
        ResturantName = resturantName;
    }

    public String getReleaseDate() {
        return ReleaseDate;
    }

    public void setReleaseDate(String releaseDate) {
        ReleaseDate = releaseDate;
    }

    public String getReleasedAppStoreID() {
        return ReleasedAppStoreID;
    }

    public void setReleasedAppStoreID(String releasedAppStoreID) {
        ReleasedAppStoreID = releasedAppStoreID;
    }

    public String getPath() {
        return Path;
    }

    public void setPath(String path) {
        Path = path;
    }

    public String getOriginalFileName() {
        return OriginalFileName;
    }

    public void setOriginalFileName(String originalFileName) {
        OriginalFileName = originalFileName;
    }

    public String getCurrentFileName() {
        return CurrentFileName;
    }

    public void setCurrentFileName(String currentFileName) {
        CurrentFileName = currentFileName;
    }

    public String getCreateDate() {
        return CreateDate;
    }

    public void setCreateDate(String createDate) {
        CreateDate = createDate;
    }

    /**
     * getMPath and getSPath return their fields unchanged; neither builds a path from Path or the
     * file names.
     */
    public String getMPath() {
        return MPath;
    }

    public void setMPath(String mPath) {
        MPath = mPath;
    }

    public String getSPath() {
        return SPath;
    }

    public void setSPath(String sPath) {
        SPath = sPath;
    }

    /**
     * Returns the flag as text, so a check needs a string comparison such as equals rather than a
     * boolean test; the value is null if it was never set.
     */
    public String getIsModifier() {
        return isModifier;
    }

    /**
     * Uses this. because the parameter shares the field's name; without it the assignment would
     * only change the parameter.
     */
    public void setIsModifier(String isModifier) {
        this.isModifier = isModifier;
    }

    public String getModifyerTitle() {
        return ModifyerTitle;
    }

    public void setModifyerTitle(String modifyerTitle) {
        ModifyerTitle = modifyerTitle;
    }
}
