/*
 * Holds one modifier group's data as public String fields with getters and setters: its ids, name,
 * selection type, title display and view type, with a separate _name field for each type.
 */
package uk.co.solbevo.model;

public class modifiersModel {
    /**
     * selectiontype_name and viewtype_name have no initializer but still start as null, the
     * default for object fields, the same as the fields set to null explicitly.
     */
    public String producidmodifier=null,modifier_id=null,modifiername=null,selectiontype=null,selectiontype_name,titleshow=null,viewtype=null,viewtype_name;

    public String getProducidmodifier() {
        return producidmodifier;
    }

    public void setProducidmodifier(String producidmodifier) {
        this.producidmodifier = producidmodifier;
    }

    public String getModifiername() {
        return modifiername;
    }

    public void setModifiername(String modifiername) {
        this.modifiername = modifiername;
    }

    /**
     * Returns the stored text only; nothing here maps selectiontype to selectiontype_name, so both
     * must be set separately.
     */
    public String getSelectiontype() {
        return selectiontype;
    }

    public void setSelectiontype(String selectiontype) {
        this.selectiontype = selectiontype;
    }

    public String getSelectiontype_name() {
        return selectiontype_name;
    }

    public void setSelectiontype_name(String selectiontype_name) {
        this.selectiontype_name = selectiontype_name;
    }

    public String getViewtype() {
        return viewtype;
    }

    public void setViewtype(String viewtype) {
        this.viewtype = viewtype;
    }

    public String getTitleshow() {
        return titleshow;
    }

    public void setTitleshow(String titleshow) {
        this.titleshow = titleshow;
    }

    public String getModifier_id() {
        return modifier_id;
    }

    public void setModifier_id(String modifier_id) {
        this.modifier_id = modifier_id;
    }

    public void setViewtype_name(String viewtype_name) {
        this.viewtype_name = viewtype_name;
    }

    public String getViewtype_name() {
        return viewtype_name;
    }
}
