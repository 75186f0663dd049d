/*
 * Holds a design record (name, source text, type id, notification matrix bytes, localization text,
 * compile time) and three lazily loaded, cascade-deleted child collections, all exposed through
 * OpenJPA's PersistenceCapable contract. Public getters and setters go through static pcGet/pcSet
 * helpers, which touch the field directly when no StateManager is attached and otherwise report
 * the access to it. Each own field has a relative index from 0 to 9 in alphabetical order, and
 * adding pcInheritedFieldCount gives the absolute index used by the registry tables, the
 * replace/provide/copy switches and the helpers. Externalization writes superclass state first and
 * then the ten fields in that same order, and reading must consume them in exactly that order.
 */
package com.telsaria.workflow.core.entity;

import com.telsaria.chile.core.annotations.NamePattern;
import com.telsaria.cuba.core.entity.StandardEntity;
import com.telsaria.cuba.core.entity.annotation.OnDelete;
import com.telsaria.cuba.core.entity.annotation.SystemLevel;
import com.telsaria.cuba.core.global.DeletePolicy;
import com.telsaria.cuba.core.sys.CubaEnhanced;

import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.util.Date;
import java.util.List;
import java.util.Set;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.OneToMany;
import javax.persistence.Table;

import org.apache.commons.lang.ObjectUtils;
import org.apache.openjpa.enhance.PCRegistry;
import org.apache.openjpa.enhance.PersistenceCapable;
import org.apache.openjpa.enhance.StateManager;

/**
 * The instance name is formatted from the name property alone.
 */
@NamePattern("%s|name")
@Table(name = "WF_DESIGN")
@Entity(name = "wf$Design")
@SystemLevel
public class Design extends StandardEntity implements PersistenceCapable, CubaEnhanced {

    private static final long serialVersionUID = 4822453489596189614L;

    @Column(name = "NAME", length = 100)
    protected String name;

    @Column(name = "SRC", length = 0)
    protected String src;

    /**
     * New instances start as the COMMON type, but only its id string is stored; pcClearFields
     * resets this to null, so an instance made with clearFields true has no type until one is set.
     */
    @Column(name = "DESIGN_TYPE")
    protected String type = DesignType.COMMON.getId();

    @Column(name = "NOTIFICATION_MATRIX")
    protected byte[] notificationMatrix;

    @Column(name = "NOTIFICATION_MATRIX_UPLOADED")
    protected Boolean notificationMatrixUploaded;

    @Column(name = "LOCALIZATION")
    protected String localization;

    /**
     * mappedBy makes the child's design field the owning side, so replacing this set does not by
     * itself change the child rows; deleting a Design cascades to its scripts.
     */
    @OneToMany(fetch = FetchType.LAZY, mappedBy = "design")
    @OnDelete(DeletePolicy.CASCADE)
    protected Set<DesignScript> scripts;

    /**
     * Same ownership and cascade rules as scripts: the child rows point back through their design
     * field.
     */
    @OneToMany(fetch = FetchType.LAZY, mappedBy = "design")
    @OnDelete(DeletePolicy.CASCADE)
    private Set<DesignProcessVariable> designProcessVariables;
    @OneToMany(fetch = FetchType.LAZY, mappedBy = "design")
    @OnDelete(DeletePolicy.CASCADE)
    private List<DesignFile> designFiles;

    @Column(name = "COMPILE_TS")
    protected Date compileTs;

    /**
     * Base offset for this class's absolute field indexes; it is read from the superclass before
     * the static block below runs, because static initializers run in textual order.
     */
    private static int pcInheritedFieldCount = StandardEntity.pcGetManagedFieldCount();
    private static String[] pcFieldNames;
    private static Class[] pcFieldTypes;
    private static byte[] pcFieldFlags;
    private static Class pcPCSuperclass = StandardEntity.class;
    protected transient boolean pcVersionInit;

    static {
        // These three arrays are parallel and must list fields in the same order as relative
        // indexes 0 to 9 in the switches below; adding a field means inserting it in every table
        // and switch at the same position.
        pcFieldNames = new String[]{"compileTs", "designFiles", "designProcessVariables", "localization", "name",
                "notificationMatrix", "notificationMatrixUploaded", "scripts", "src", "type"};
        pcFieldTypes = new Class[]{Date.class, List.class, Set.class, String.class, String.class, byte[].class,
                Boolean.class, Set.class, String.class, String.class};
        pcFieldFlags = new byte[]{26, 5, 5, 26, 26, 26, 26, 5, 26, 26};
        // Registers the metadata with a prototype instance so the runtime can create further
        // instances via pcNewInstance; the prototype is built during class initialization, after
        // the static fields above are set.
        PCRegistry.register(Design.class, pcFieldNames, pcFieldTypes, pcFieldFlags, pcPCSuperclass, "wf$Design",
                new Design());
    }

    public String getName() {
        return pcGetname(this);
    }

    /**
     * propertyChanging runs before the old value is read and the new one stored, and
     * propertyChanged fires only when ObjectUtils.equals reports a difference, so setting the same
     * name twice raises just one change event.
     */
    public void setName(String name) {
        propertyChanging("name", pcInheritedFieldCount + 4, name);
        String oldName = getName();
        pcSetname(this, name);
        if (!ObjectUtils.equals(oldName, name)) {
            propertyChanged("name", oldName, name);
        }
    }

    public String getSrc() {
        return pcGetsrc(this);
    }

    public void setSrc(String src) {
        propertyChanging("src", pcInheritedFieldCount + 8, src);
        String oldSrc = getSrc();
        pcSetsrc(this, src);
        if (!ObjectUtils.equals(oldSrc, src)) {
            propertyChanged("src", oldSrc, src);
        }
    }

    public byte[] getNotificationMatrix() {
        return pcGetnotificationMatrix(this);
    }

    /**
     * ObjectUtils.equals falls back to array reference equality here, so a new array with the same
     * bytes as the old one still fires propertyChanged.
     */
    public void setNotificationMatrix(byte[] notificationMatrix) {
        propertyChanging("notificationMatrix", pcInheritedFieldCount + 5, notificationMatrix);
        byte[] oldNotificationMatrix = getNotificationMatrix();
        pcSetnotificationMatrix(this, notificationMatrix);
        if (!ObjectUtils.equals(oldNotificationMatrix, notificationMatrix)) {
            propertyChanged("notificationMatrix", oldNotificationMatrix, notificationMatrix);
        }
    }

    public Boolean getNotificationMatrixUploaded() {
        return pcGetnotificationMatrixUploaded(this);
    }

    public void setNotificationMatrixUploaded(Boolean notificationMatrixUploaded) {
        propertyChanging("notificationMatrixUploaded", pcInheritedFieldCount + 6, notificationMatrixUploaded);
        Boolean oldNotificationMatrixUploaded = getNotificationMatrixUploaded();
        pcSetnotificationMatrixUploaded(this, notificationMatrixUploaded);
        if (!ObjectUtils.equals(oldNotificationMatrixUploaded, notificationMatrixUploaded)) {
            propertyChanged("notificationMatrixUploaded", oldNotificationMatrixUploaded, notificationMatrixUploaded);
        }
    }

    public String getLocalization() {
        return pcGetlocalization(this);
    }

    public void setLocalization(String localization) {
        propertyChanging("localization", pcInheritedFieldCount + 3, localization);
        String oldLocalization = getLocalization();
        pcSetlocalization(this, localization);
        if (!ObjectUtils.equals(oldLocalization, localization)) {
            propertyChanged("localization", oldLocalization, localization);
        }
    }

    /**
     * Lazily fetched; when a StateManager is attached, the access goes through pcGetscripts so the
     * set can be loaded first.
     */
    public Set<DesignScript> getScripts() {
        return pcGetscripts(this);
    }

    /**
     * Change detection uses Set.equals, so a different set holding the same elements raises no
     * propertyChanged event.
     */
    public void setScripts(Set<DesignScript> scripts) {
        propertyChanging("scripts", pcInheritedFieldCount + 7, scripts);
        Set oldScripts = getScripts();
        pcSetscripts(this, scripts);
        if (!ObjectUtils.equals(oldScripts, scripts)) {
            propertyChanged("scripts", oldScripts, scripts);
        }
    }

    public Date getCompileTs() {
        return pcGetcompileTs(this);
    }

    public void setCompileTs(Date compileTs) {
        propertyChanging("compileTs", pcInheritedFieldCount + 0, compileTs);
        Date oldCompileTs = getCompileTs();
        pcSetcompileTs(this, compileTs);
        if (!ObjectUtils.equals(oldCompileTs, compileTs)) {
            propertyChanged("compileTs", oldCompileTs, compileTs);
        }
    }

    /**
     * The column holds an id string, and the enum is rebuilt from it on every call.
     */
    public DesignType getType() {
        return DesignType.fromId(pcGettype(this));
    }

    public void setType(DesignType type) {
        propertyChanging("type", pcInheritedFieldCount + 9, type);
        DesignType oldType = getType();
        // Only the id reaches the column; a null type stores null rather than the COMMON default.
        pcSettype(this, type == null ? null : type.getId());
        // The comparison is made on enum values, not on the stored id strings.
        if (!ObjectUtils.equals(oldType, type)) {
            propertyChanged("type", oldType, type);
        }
    }

    public Set<DesignProcessVariable> getDesignProcessVariables() {
        return pcGetdesignProcessVariables(this);
    }

    public void setDesignProcessVariables(Set<DesignProcessVariable> designProcessVariables) {
        propertyChanging("designProcessVariables", pcInheritedFieldCount + 2, designProcessVariables);
        Set oldDesignProcessVariables = getDesignProcessVariables();
        pcSetdesignProcessVariables(this, designProcessVariables);
        if (!ObjectUtils.equals(oldDesignProcessVariables, designProcessVariables)) {
            propertyChanged("designProcessVariables", oldDesignProcessVariables, designProcessVariables);
        }
    }

    public List<DesignFile> getDesignFiles() {
        return pcGetdesignFiles(this);
    }

    public void setDesignFiles(List<DesignFile> designFiles) {
        propertyChanging("designFiles", pcInheritedFieldCount + 1, designFiles);
        List oldDesignFiles = getDesignFiles();
        pcSetdesignFiles(this, designFiles);
        if (!ObjectUtils.equals(oldDesignFiles, designFiles)) {
            propertyChanged("designFiles", oldDesignFiles, designFiles);
        }
    }

    /**
     * Fixed value reported to the persistence runtime to identify which contract this class
     * implements.
     */
    public int pcGetEnhancementContractVersion() {
        return 1_504_673;
    }

    @Override
    protected void pcClearFields() {
        // Superclass fields are cleared first, then all ten own fields, including type, which
        // loses its COMMON default.
        super.pcClearFields();
        compileTs = null;
        designFiles = null;
        designProcessVariables = null;
        localization = null;
        name = null;
        notificationMatrix = null;
        notificationMatrixUploaded = null;
        scripts = null;
        src = null;
        type = null;
    }

    /**
     * The key fields come from objectId after the StateManager is assigned, so the new instance is
     * already managed when its identity is filled in.
     */
    public PersistenceCapable pcNewInstance(StateManager stateManager, Object objectId, boolean clearFields) {
        Design design = new Design();
        if (clearFields)
            design.pcClearFields();
        design.pcStateManager = stateManager;
        design.pcCopyKeyFieldsFromObjectId(objectId);
        return design;
    }

    /**
     * Same as the variant above, but no key fields are copied.
     */
    public PersistenceCapable pcNewInstance(StateManager stateManager, boolean clearFields) {
        Design design = new Design();
        if (clearFields)
            design.pcClearFields();
        design.pcStateManager = stateManager;
        return design;
    }

    /**
     * Ten own fields on top of the superclass count; with a superclass count of N, this class's
     * absolute indexes run from N to N+9.
     */
    protected static int pcGetManagedFieldCount() {
        return 10 + StandardEntity.pcGetManagedFieldCount();
    }

    @Override
    public void pcReplaceField(int fieldIndex) {
        // A negative relative index belongs to the superclass and is passed up the chain.
        int relativeIndex = fieldIndex - pcInheritedFieldCount;
        if (relativeIndex < 0) {
            super.pcReplaceField(fieldIndex);
            return;
        }
        // String fields use replaceStringField, and every other type uses replaceObjectField with
        // a cast; the case numbers must match the pcFieldNames order.
        switch (relativeIndex) {
            case 0:
                compileTs = ((Date) pcStateManager.replaceObjectField(this, fieldIndex));
                return;
            case 1:
                designFiles = ((List) pcStateManager.replaceObjectField(this, fieldIndex));
                return;
            case 2:
                designProcessVariables = ((Set) pcStateManager.replaceObjectField(this, fieldIndex));
                return;
            case 3:
                localization = pcStateManager.replaceStringField(this, fieldIndex);
                return;
            case 4:
                name = pcStateManager.replaceStringField(this, fieldIndex);
                return;
            case 5:
                notificationMatrix = ((byte[]) pcStateManager.replaceObjectField(this, fieldIndex));
                return;
            case 6:
                notificationMatrixUploaded = ((Boolean) pcStateManager.replaceObjectField(this, fieldIndex));
                return;
            case 7:
                scripts = ((Set) pcStateManager.replaceObjectField(this, fieldIndex));
                return;
            case 8:
                src = pcStateManager.replaceStringField(this, fieldIndex);
                return;
            case 9:
                type = pcStateManager.replaceStringField(this, fieldIndex);
                return;
            default:
                // Indexes above this class's last own field are rejected, because no subclass
                // handles them here.
                throw new IllegalArgumentException();
        }
    }

    /**
     * Replaces each listed field in array order; an empty array does nothing.
     */
    public void pcReplaceFields(int[] fieldIndexes) {
        for (int index = 0; index < fieldIndexes.length; index++)
            pcReplaceField(fieldIndexes[index]);
    }

    /**
     * Mirror of pcReplaceField: it hands the current raw field value to the StateManager without
     * going through the pcGet helpers, so no access notification is triggered.
     */
    @Override
    public void pcProvideField(int fieldIndex) {
        int relativeIndex = fieldIndex - pcInheritedFieldCount;
        if (relativeIndex < 0) {
            super.pcProvideField(fieldIndex);
            return;
        }
        switch (relativeIndex) {
            case 0:
                pcStateManager.providedObjectField(this, fieldIndex, compileTs);
                return;
            case 1:
                pcStateManager.providedObjectField(this, fieldIndex, designFiles);
                return;
            case 2:
                pcStateManager.providedObjectField(this, fieldIndex, designProcessVariables);
                return;
            case 3:
                pcStateManager.providedStringField(this, fieldIndex, localization);
                return;
            case 4:
                pcStateManager.providedStringField(this, fieldIndex, name);
                return;
            case 5:
                pcStateManager.providedObjectField(this, fieldIndex, notificationMatrix);
                return;
            case 6:
                pcStateManager.providedObjectField(this, fieldIndex, notificationMatrixUploaded);
                return;
            case 7:
                pcStateManager.providedObjectField(this, fieldIndex, scripts);
                return;
            case 8:
                pcStateManager.providedStringField(this, fieldIndex, src);
                return;
            case 9:
                pcStateManager.providedStringField(this, fieldIndex, type);
                return;
            default:
                throw new IllegalArgumentException();
        }
    }

    public void pcProvideFields(int[] fieldIndexes) {
        for (int index = 0; index < fieldIndexes.length; index++)
            pcProvideField(fieldIndexes[index]);
    }

    /**
     * Assigns references directly, so after a copy both instances share the same collections and
     * byte array.
     */
    protected void pcCopyField(Design design, int fieldIndex) {
        int relativeIndex = fieldIndex - pcInheritedFieldCount;
        if (relativeIndex < 0) {
            super.pcCopyField(design, fieldIndex);
            return;
        }
        switch (relativeIndex) {
            case 0:
                compileTs = design.compileTs;
                return;
            case 1:
                designFiles = design.designFiles;
                return;
            case 2:
                designProcessVariables = design.designProcessVariables;
                return;
            case 3:
                localization = design.localization;
                return;
            case 4:
                name = design.name;
                return;
            case 5:
                notificationMatrix = design.notificationMatrix;
                return;
            case 6:
                notificationMatrixUploaded = design.notificationMatrixUploaded;
                return;
            case 7:
                scripts = design.scripts;
                return;
            case 8:
                src = design.src;
                return;
            case 9:
                type = design.type;
                return;
            default:
                throw new IllegalArgumentException();
        }
    }

    /**
     * A ClassCastException is thrown if source is not a Design.
     */
    public void pcCopyFields(Object source, int[] fieldIndexes) {
        Design design = (Design) source;
        // Both instances must share one StateManager, and that manager must be non-null; copying
        // between differently managed or unmanaged instances is refused.
        if (design.pcStateManager != pcStateManager)
            throw new IllegalArgumentException();
        if (pcStateManager == null)
            throw new IllegalStateException();
        for (int index = 0; index < fieldIndexes.length; index++)
            pcCopyField(design, fieldIndexes[index]);
    }

    public Class pcGetIDOwningClass() {
        return Design.class;
    }

    /**
     * Every pcGet helper follows this pattern: unmanaged instances read the field directly, while
     * managed ones first call accessingField with the absolute index, so the StateManager can load
     * the value before it is returned.
     */
    protected static final Date pcGetcompileTs(Design design) {
        if (design.pcStateManager == null)
            return design.compileTs;
        design.pcStateManager.accessingField(pcInheritedFieldCount + 0);
        return design.compileTs;
    }

    /**
     * Every pcSet helper follows this pattern: unmanaged instances assign directly, while managed
     * ones pass the old and new values to the StateManager under SET_USER and leave the actual
     * assignment to it.
     */
    protected static final void pcSetcompileTs(Design design, Date compileTs) {
        if (design.pcStateManager == null) {
            design.compileTs = compileTs;
            return;
        }
        // The field itself is not written on this path; the StateManager is expected to store the
        // new value through pcReplaceField.
        design.pcStateManager.settingObjectField(design, pcInheritedFieldCount + 0, design.compileTs, compileTs, StateManager.SET_USER);
    }

    private static final List pcGetdesignFiles(Design design) {
        if (design.pcStateManager == null)
            return design.designFiles;
        design.pcStateManager.accessingField(pcInheritedFieldCount + 1);
        return design.designFiles;
    }

    private static final void pcSetdesignFiles(Design design, List designFiles) {
        if (design.pcStateManager == null) {
            design.designFiles = designFiles;
            return;
        }
        design.pcStateManager.settingObjectField(design, pcInheritedFieldCount + 1, design.designFiles, designFiles, StateManager.SET_USER);
    }

    private static final Set pcGetdesignProcessVariables(Design design) {
        if (design.pcStateManager == null)
            return design.designProcessVariables;
        design.pcStateManager.accessingField(pcInheritedFieldCount + 2);
        return design.designProcessVariables;
    }

    private static final void pcSetdesignProcessVariables(Design design, Set designProcessVariables) {
        if (design.pcStateManager == null) {
            design.designProcessVariables = designProcessVariables;
            return;
        }
        design.pcStateManager.settingObjectField(design, pcInheritedFieldCount + 2, design.designProcessVariables,
                designProcessVariables, StateManager.SET_USER);
    }

    protected static final String pcGetlocalization(Design design) {
        if (design.pcStateManager == null)
            return design.localization;
        design.pcStateManager.accessingField(pcInheritedFieldCount + 3);
        return design.localization;
    }

    protected static final void pcSetlocalization(Design design, String localization) {
        if (design.pcStateManager == null) {
            design.localization = localization;
            return;
        }
        // String fields use settingStringField, while Date, collection, byte array and Boolean
        // fields use settingObjectField.
        design.pcStateManager.settingStringField(design, pcInheritedFieldCount + 3, design.localization, localization, StateManager.SET_USER);
    }

    protected static final String pcGetname(Design design) {
        if (design.pcStateManager == null)
            return design.name;
        design.pcStateManager.accessingField(pcInheritedFieldCount + 4);
        return design.name;
    }

    protected static final void pcSetname(Design design, String name) {
        if (design.pcStateManager == null) {
            design.name = name;
            return;
        }
        design.pcStateManager.settingStringField(design, pcInheritedFieldCount + 4, design.name, name, StateManager.SET_USER);
    }

    protected static final byte[] pcGetnotificationMatrix(Design design) {
        if (design.pcStateManager == null)
            return design.notificationMatrix;
        design.pcStateManager.accessingField(pcInheritedFieldCount + 5);
        return design.notificationMatrix;
    }

    protected static final void pcSetnotificationMatrix(Design design, byte[] notificationMatrix) {
        if (design.pcStateManager == null) {
            design.notificationMatrix = notificationMatrix;
            return;
        }
        design.pcStateManager.settingObjectField(design, pcInheritedFieldCount + 5, design.notificationMatrix,
                notificationMatrix, StateManager.SET_USER);
    }

    protected static final Boolean pcGetnotificationMatrixUploaded(Design design) {
        if (design.pcStateManager == null)
            return design.notificationMatrixUploaded;
        design.pcStateManager.accessingField(pcInheritedFieldCount + 6);
        return design.notificationMatrixUploaded;
    }

    protected static final void pcSetnotificationMatrixUploaded(Design design, Boolean notificationMatrixUploaded) {
        if (design.pcStateManager == null) {
            design.notificationMatrixUploaded = notificationMatrixUploaded;
            return;
        }
        design.pcStateManager.settingObjectField(design, pcInheritedFieldCount + 6, design.notificationMatrixUploaded,
                notificationMatrixUploaded, StateManager.SET_USER);
    }

    protected static final Set pcGetscripts(Design design) {
        if (design.pcStateManager == null)
            return design.scripts;
        design.pcStateManager.accessingField(pcInheritedFieldCount + 7);
        return design.scripts;
    }

    protected static final void pcSetscripts(Design design, Set scripts) {
        if (design.pcStateManager == null) {
            design.scripts = scripts;
            return;
        }
        design.pcStateManager.settingObjectField(design, pcInheritedFieldCount + 7, design.scripts, scripts, StateManager.SET_USER);
    }

    protected static final String pcGetsrc(Design design) {
        if (design.pcStateManager == null)
            return design.src;
        design.pcStateManager.accessingField(pcInheritedFieldCount + 8);
        return design.src;
    }

    protected static final void pcSetsrc(Design design, String src) {
        if (design.pcStateManager == null) {
            design.src = src;
            return;
        }
        design.pcStateManager.settingStringField(design, pcInheritedFieldCount + 8, design.src, src, StateManager.SET_USER);
    }

    protected static final String pcGettype(Design design) {
        if (design.pcStateManager == null)
            return design.type;
        design.pcStateManager.accessingField(pcInheritedFieldCount + 9);
        return design.type;
    }

    protected static final void pcSettype(Design design, String type) {
        if (design.pcStateManager == null) {
            design.type = type;
            return;
        }
        design.pcStateManager.settingStringField(design, pcInheritedFieldCount + 9, design.type, type, StateManager.SET_USER);
    }

    /**
     * The order of reads (unmanaged state, detached state, StateManager, then fields) must mirror
     * writeExternal exactly, or the stream will be misread.
     */
    public void readExternal(ObjectInput input)
            throws IOException, ClassNotFoundException {
        pcReadUnmanaged(input);
        pcSetDetachedState(input.readObject());
        // For an unmanaged writer this reads back the null placeholder written by writeExternal.
        pcReplaceStateManager((StateManager) input.readObject());
        readExternalFields(input);
    }

    /**
     * Superclass fields are read first, then the ten own fields in alphabetical order, matching
     * writeExternalFields.
     */
    @Override
    protected void readExternalFields(ObjectInput input)
            throws IOException, ClassNotFoundException {
        super.readExternalFields(input);
        compileTs = ((Date) input.readObject());
        if (pcStateManager != null) {
            // Only the Date, collection and byte array fields are reported with
            // proxyDetachedDeserialized, using fixed absolute indexes; the String and Boolean
            // fields are read without this step.
            pcStateManager.proxyDetachedDeserialized(8);
        }
        designFiles = ((List) input.readObject());
        if (pcStateManager != null) {
            pcStateManager.proxyDetachedDeserialized(9);
        }
        designProcessVariables = ((Set) input.readObject());
        if (pcStateManager != null) {
            pcStateManager.proxyDetachedDeserialized(10);
        }
        localization = ((String) input.readObject());
        name = ((String) input.readObject());
        notificationMatrix = ((byte[]) input.readObject());
        if (pcStateManager != null) {
            pcStateManager.proxyDetachedDeserialized(13);
        }
        notificationMatrixUploaded = ((Boolean) input.readObject());
        scripts = ((Set) input.readObject());
        if (pcStateManager != null) {
            pcStateManager.proxyDetachedDeserialized(15);
        }
        src = ((String) input.readObject());
        type = ((String) input.readObject());
    }

    /**
     * Delegates unchanged, because this class adds no unmanaged state of its own.
     */
    @Override
    protected void pcReadUnmanaged(ObjectInput input)
            throws IOException, ClassNotFoundException {
        super.pcReadUnmanaged(input);
    }

    /**
     * Writes unmanaged state first, then either lets the StateManager write the detached form or
     * writes the fields here.
     */
    public void writeExternal(ObjectOutput output)
            throws IOException {
        pcWriteUnmanaged(output);
        if (pcStateManager != null) {
            // When writeDetached returns true, the StateManager has written the rest of the
            // object, and the field loop below is skipped.
            if (pcStateManager.writeDetached(output)) {
                return;
            }
        } else {
            // An unmanaged instance writes its detached state and then a null in the StateManager
            // slot, so readExternal can always read two objects before the fields.
            output.writeObject(pcGetDetachedState());
            output.writeObject(null);
        }
        writeExternalFields(output);
    }

    /**
     * Writes superclass fields, then the ten own fields in the same alphabetical order as
     * pcFieldNames; any reordering must be matched in readExternalFields.
     */
    @Override
    protected void writeExternalFields(ObjectOutput output)
            throws IOException {
        super.writeExternalFields(output);
        output.writeObject(compileTs);
        output.writeObject(designFiles);
        output.writeObject(designProcessVariables);
        output.writeObject(localization);
        output.writeObject(name);
        output.writeObject(notificationMatrix);
        output.writeObject(notificationMatrixUploaded);
        output.writeObject(scripts);
        output.writeObject(src);
        output.writeObject(type);
    }

    /**
     * Delegates unchanged, matching pcReadUnmanaged.
     */
    @Override
    protected void pcWriteUnmanaged(ObjectOutput output)
            throws IOException {
        super.pcWriteUnmanaged(output);
    }
}
