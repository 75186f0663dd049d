/*
 * Maps a workflow attachment to the WF_ATTACHMENT table: a stored file with its name, comment,
 * type, signature text, an optional second file, a link to an earlier attachment with a version
 * number, and a substituted creator. Public getters and setters go through static pc accessors,
 * which either touch the field directly or defer to the OpenJPA StateManager once one is attached.
 * The setters also raise propertyChanging/propertyChanged notifications. Every managed field has a
 * number: its position in pcFieldNames plus pcInheritedFieldCount. The replace, provide, copy and
 * external-serialization methods all depend on that numbering and its alphabetical order.
 */
package com.telsaria.workflow.core.entity;

import com.telsaria.chile.core.annotations.MetaProperty;
import com.telsaria.cuba.core.entity.FileDescriptor;
import com.telsaria.cuba.core.entity.StandardEntity;
import com.telsaria.cuba.core.entity.annotation.Listeners;
import com.telsaria.cuba.core.entity.annotation.OnDeleteInverse;
import com.telsaria.cuba.core.entity.annotation.SystemLevel;
import com.telsaria.cuba.core.global.DeletePolicy;
import com.telsaria.cuba.core.sys.CubaEnhanced;
import com.telsaria.cuba.security.entity.User;

import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

import javax.annotation.PostConstruct;
import javax.persistence.Column;
import javax.persistence.DiscriminatorColumn;
import javax.persistence.DiscriminatorType;
import javax.persistence.DiscriminatorValue;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.Inheritance;
import javax.persistence.InheritanceType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

import org.apache.commons.lang.ObjectUtils;
import org.apache.openjpa.enhance.PCRegistry;
import org.apache.openjpa.enhance.PersistenceCapable;
import org.apache.openjpa.enhance.StateManager;

/**
 * Rows of this class and of any subclasses share WF_ATTACHMENT, told apart by the string column
 * ATTACHMENT_TYPE. Rows written for a plain Attachment carry "-" there.
 */
@Listeners("workflow_AttachmentEntityListener")
@Entity(name = "wf$Attachment")
@Table(name = "WF_ATTACHMENT")
@DiscriminatorValue("-")
@Inheritance(strategy = InheritanceType.SINGLE_TABLE)
@DiscriminatorColumn(name = "ATTACHMENT_TYPE", discriminatorType = DiscriminatorType.STRING)
@SystemLevel(propagate = true)
public class Attachment extends StandardEntity implements PersistenceCapable, CubaEnhanced {

    private static final long serialVersionUID = 8954537950047549199L;

    /**
     * This reference and the other many-to-one references below are fetched lazily, so a managed
     * instance may hold them unloaded until a getter asks the StateManager for them.
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "FILE_ID")
    protected FileDescriptor file;

    @Column(name = "NAME", length = 500)
    protected String name;

    @Column(name = "ATTACHMENT_COMMENT", length = 1000)
    protected String comment;

    @OnDeleteInverse(DeletePolicy.DENY)
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "TYPE_ID")
    protected AttachmentType attachType;

    @Column(name = "SIGNATURES")
    protected String signatures;

    /**
     * Self-reference to another Attachment, used together with versionNum to chain versions. An
     * attachment with no earlier version leaves it null.
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "VERSION_OF_ID")
    protected Attachment versionOf;

    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "RECOGNIZED_FILE_ID")
    protected FileDescriptor recognizedFile;

    @Column(name = "VERSION_NUM")
    protected Integer versionNum;

    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "SUBSTITUTED_CREATOR_ID")
    protected User substitutedCreator;

    @PostConstruct
    protected void init() {
        setVersionNum(1);
    }

    public User getSubstitutedCreator() {
        return pcGetsubstitutedCreator(this);
    }

    /**
     * The setters follow one pattern. propertyChanging receives the field's absolute number (here
     * offset 6, the position of "substitutedCreator" in pcFieldNames) before anything changes. The
     * old value is read through the getter, so a managed instance loads it first. propertyChanged
     * fires only when ObjectUtils.equals, which treats two nulls as equal, reports a difference;
     * setting the same value again stays silent.
     */
    public void setSubstitutedCreator(User substitutedCreator) {
        this.propertyChanging("substitutedCreator", pcInheritedFieldCount + 6, substitutedCreator);
        User oldValue = getSubstitutedCreator();
        pcSetsubstitutedCreator(this, substitutedCreator);
        if (!ObjectUtils.equals(oldValue, substitutedCreator)) {
            this.propertyChanged("substitutedCreator", oldValue, substitutedCreator);
        }
    }

    public FileDescriptor getFile() {
        return pcGetfile(this);
    }

    /**
     * The offset passed here (2) must equal the position of "file" in pcFieldNames. Otherwise
     * listeners are told about the wrong field.
     */
    public void setFile(FileDescriptor file) {
        this.propertyChanging("file", pcInheritedFieldCount + 2, file);
        FileDescriptor oldValue = getFile();
        pcSetfile(this, file);
        if (!ObjectUtils.equals(oldValue, file)) {
            this.propertyChanged("file", oldValue, file);
        }
    }

    public AttachmentType getAttachType() {
        return pcGetattachType(this);
    }

    public void setAttachType(AttachmentType attachType) {
        this.propertyChanging("attachType", pcInheritedFieldCount + 0, attachType);
        AttachmentType oldValue = getAttachType();
        pcSetattachType(this, attachType);
        if (!ObjectUtils.equals(oldValue, attachType)) {
            this.propertyChanged("attachType", oldValue, attachType);
        }
    }

    public String getName() {
        return pcGetname(this);
    }

    public void setName(String name) {
        this.propertyChanging("name", pcInheritedFieldCount + 3, name);
        String oldValue = getName();
        pcSetname(this, name);
        if (!ObjectUtils.equals(oldValue, name)) {
            this.propertyChanged("name", oldValue, name);
        }
    }

    public String getComment() {
        return pcGetcomment(this);
    }

    public void setComment(String comment) {
        this.propertyChanging("comment", pcInheritedFieldCount + 1, comment);
        String oldValue = getComment();
        pcSetcomment(this, comment);
        if (!ObjectUtils.equals(oldValue, comment)) {
            this.propertyChanged("comment", oldValue, comment);
        }
    }

    public String getSignatures() {
        return pcGetsignatures(this);
    }

    public void setSignatures(String signatures) {
        this.propertyChanging("signatures", pcInheritedFieldCount + 5, signatures);
        String oldValue = getSignatures();
        pcSetsignatures(this, signatures);
        if (!ObjectUtils.equals(oldValue, signatures)) {
            this.propertyChanged("signatures", oldValue, signatures);
        }
    }

    /**
     * Reports the runtime class, so a subclass instance yields the subclass's simple name rather
     * than "Attachment". It is not a stored field and has no entry in pcFieldNames.
     */
    @MetaProperty
    public String getClassName() {
        return this.getClass().getSimpleName();
    }

    public Attachment getVersionOf() {
        return pcGetversionOf(this);
    }

    public void setVersionOf(Attachment versionOf) {
        this.propertyChanging("versionOf", pcInheritedFieldCount + 8, versionOf);
        Attachment oldValue = getVersionOf();
        pcSetversionOf(this, versionOf);
        if (!ObjectUtils.equals(oldValue, versionOf)) {
            this.propertyChanged("versionOf", oldValue, versionOf);
        }
    }

    public Integer getVersionNum() {
        return pcGetversionNum(this);
    }

    /**
     * Boxed Integer, so null is allowed. pcClearFields and pcNewInstance can leave it null even
     * though init() would set it to 1.
     */
    public void setVersionNum(Integer versionNum) {
        this.propertyChanging("versionNum", pcInheritedFieldCount + 7, versionNum);
        Integer oldValue = getVersionNum();
        pcSetversionNum(this, versionNum);
        if (!ObjectUtils.equals(oldValue, versionNum)) {
            this.propertyChanged("versionNum", oldValue, versionNum);
        }
    }

    public FileDescriptor getRecognizedFile() {
        return pcGetrecognizedFile(this);
    }

    public void setRecognizedFile(FileDescriptor recognizedFile) {
        this.propertyChanging("recognizedFile", pcInheritedFieldCount + 4, recognizedFile);
        FileDescriptor oldValue = getRecognizedFile();
        pcSetrecognizedFile(this, recognizedFile);
        if (!ObjectUtils.equals(oldValue, recognizedFile)) {
            this.propertyChanged("recognizedFile", oldValue, recognizedFile);
        }
    }


    /**
     * Returns a fixed constant that the persistence runtime checks against the contract it
     * expects. The value must not be edited independently of that runtime.
     */
    public int pcGetEnhancementContractVersion()
    {
        return 1504673;
    }

    /**
     * Counts this class's nine managed fields plus all those of StandardEntity. For example, if
     * StandardEntity managed 7 fields, this would return 16, and this class's fields would be
     * numbered 7 to 15.
     */
    protected static int pcGetManagedFieldCount()
    {
        return 9 + StandardEntity.pcGetManagedFieldCount();
    }

    // Managed fields of this class are numbered after those of StandardEntity
    private static int pcInheritedFieldCount = StandardEntity.pcGetManagedFieldCount();

    /**
     * Kept in alphabetical order. A name's position is the local index used by every switch and by
     * the pcGet/pcSet offsets below. A new field has to be inserted at the same position in this
     * array, in pcFieldTypes, in pcFieldFlags and in every switch, and read and written at that
     * position in the external field lists. It also raises the count in pcGetManagedFieldCount.
     */
    private static String[] pcFieldNames = new String[] {
            "attachType",
            "comment",
            "file",
            "name",
            "recognizedFile",
            "signatures",
            "substitutedCreator",
            "versionNum",
            "versionOf"
    };

    /**
     * Parallel to pcFieldNames: entry i is the declared type of the field named at position i.
     */
    private static Class[] pcFieldTypes = {
            AttachmentType.class,
            java.lang.String.class,
            FileDescriptor.class,
            java.lang.String.class,
            FileDescriptor.class,
            java.lang.String.class,
            User.class,
            Integer.class,
            Attachment.class
    };

    /**
     * One flag per field, in the same order as pcFieldNames. These values are passed unchanged to
     * the registry.
     */
    private static byte[] pcFieldFlags = {
            21,
            26,
            21,
            26,
            21,
            26,
            21,
            26,
            21
    };

    /**
     * Passed to the registry so that field numbering continues from the superclass's managed
     * fields.
     */
    private static Class pcPCSuperclass = StandardEntity.class;

    /**
     * Registers this class's metadata with PCRegistry under the entity name "wf$Attachment", along
     * with a template instance built by the plain constructor. It fills the attachmentClass cache
     * on the way.
     */
    private static void pcInit()
    {
        PCRegistry.register(
                attachmentClass != null ? attachmentClass : (attachmentClass = pcClassForName("com.telsaria.workflow.core.entity.Attachment")),
                pcFieldNames, pcFieldTypes, pcFieldFlags, pcPCSuperclass, "wf$Attachment", new Attachment()
        );
    }

    static {
        // Static initializers run in textual order, so the arrays above are already filled when
        // this runs. Moved above them, it would register nulls. attachmentClass is declared
        // further down without an initializer, so the value stored here is not overwritten
        // afterwards.
        pcInit();
    }

    protected transient boolean pcVersionInit;

    @Override
    protected void pcClearFields() {
        super.pcClearFields();
        attachType = null;
        comment = null;
        file = null;
        name = null;
        recognizedFile = null;
        signatures = null;
        substitutedCreator = null;
        versionNum = null;
        versionOf = null;
    }

    /**
     * Builds a fresh instance, clears it if requested, and binds it to the given manager. Only
     * then does it fill key fields from the object id, so clearing cannot wipe the key.
     */
    public PersistenceCapable pcNewInstance(StateManager stateManager, Object objectId, boolean clearFields)
    {
        Attachment attachment = new Attachment();
        if (clearFields)
            attachment.pcClearFields();
        attachment.pcStateManager = stateManager;
        attachment.pcCopyKeyFieldsFromObjectId(objectId);
        return attachment;
    }

    public PersistenceCapable pcNewInstance(StateManager stateManager, boolean clearFields) {
        Attachment attachment = new Attachment();
        if (clearFields)
            attachment.pcClearFields();
        attachment.pcStateManager = stateManager;
        return attachment;
    }

    /**
     * Converts the absolute field number into this class's local index. A negative result belongs
     * to StandardEntity and is delegated. Example: field = pcInheritedFieldCount + 7 gives index
     * 7, so versionNum is pulled from the manager through the object path, because it is an
     * Integer rather than an int. Any index above 8 throws IllegalArgumentException.
     */
    public void pcReplaceField(int field) {
        int index = field - pcInheritedFieldCount;
        if (index < 0) {
            super.pcReplaceField(field);
            return;
        }

        switch (index) {
            case 0:
                attachType = ((AttachmentType)this.pcStateManager.replaceObjectField(this, field));
                break;
            case 1:
                comment = this.pcStateManager.replaceStringField(this, field);
                break;
            case 2:
                file = ((FileDescriptor)this.pcStateManager.replaceObjectField(this, field));
                break;
            case 3:
                name = this.pcStateManager.replaceStringField(this, field);
                break;
            case 4:
                recognizedFile = ((FileDescriptor)this.pcStateManager.replaceObjectField(this, field));
                break;
            case 5:
                signatures = this.pcStateManager.replaceStringField(this, field);
                break;
            case 6:
                substitutedCreator = ((User)this.pcStateManager.replaceObjectField(this, field));
                break;
            case 7:
                versionNum = ((Integer)this.pcStateManager.replaceObjectField(this, field));
                break;
            case 8:
                versionOf = ((Attachment)this.pcStateManager.replaceObjectField(this, field));
                break;
            default:
                throw new IllegalArgumentException();
        }
    }

    /**
     * Fields are replaced in array order. If one number is invalid, the exception stops the loop
     * with the earlier fields already replaced.
     */
    public void pcReplaceFields(int[] fields) {
        for (int i = 0; i < fields.length; ++i)
            pcReplaceField(fields[i]);
    }

    /**
     * Reverse of pcReplaceField: hands the raw current values to the manager. Fields are read
     * directly, not through getters, so no accessingField call or change notification happens.
     * String fields use the string callback and all others use the object callback.
     */
    public void pcProvideField(int field)
    {
        int index = field - pcInheritedFieldCount;
        if (index < 0) {
            super.pcProvideField(field);
            return;
        }

        switch (index) {
            case 0:
                this.pcStateManager.providedObjectField(this, field, this.attachType);
                break;
            case 1:
                this.pcStateManager.providedStringField(this, field, this.comment);
                break;
            case 2:
                this.pcStateManager.providedObjectField(this, field, this.file);
                break;
            case 3:
                this.pcStateManager.providedStringField(this, field, this.name);
                break;
            case 4:
                this.pcStateManager.providedObjectField(this, field, this.recognizedFile);
                break;
            case 5:
                this.pcStateManager.providedStringField(this, field, this.signatures);
                break;
            case 6:
                this.pcStateManager.providedObjectField(this, field, this.substitutedCreator);
                break;
            case 7:
                this.pcStateManager.providedObjectField(this, field, this.versionNum);
                break;
            case 8:
                this.pcStateManager.providedObjectField(this, field, this.versionOf);
                break;
            default:
                throw new IllegalArgumentException();
        }
    }

    public void pcProvideFields(int[] fields)
    {
        for (int i = 0; i < fields.length; ++i)
            pcProvideField(fields[i]);
    }

    /**
     * Copies the field's reference straight from the source instance, bypassing the manager and
     * the notifications. Referenced entities end up shared between both instances. Negative
     * indices go to StandardEntity.
     */
    protected void pcCopyField(Attachment source, int field) {
        int index = field - pcInheritedFieldCount;
        if (index < 0) {
            super.pcCopyField(source, field);
            return;
        }

        switch (index) {
            case 0:
                this.attachType = source.attachType;
                break;
            case 1:
                this.comment = source.comment;
                break;
            case 2:
                this.file = source.file;
                break;
            case 3:
                this.name = source.name;
                break;
            case 4:
                this.recognizedFile = source.recognizedFile;
                break;
            case 5:
                this.signatures = source.signatures;
                break;
            case 6:
                this.substitutedCreator = source.substitutedCreator;
                break;
            case 7:
                this.versionNum = source.versionNum;
                break;
            case 8:
                this.versionOf = source.versionOf;
                break;
            default:
                throw new IllegalArgumentException();
        }
    }

    /**
     * The cast throws ClassCastException for a non-Attachment. The instances must share a manager,
     * and the checks run in this order: two unmanaged instances pass the first check (null ==
     * null) and then fail with IllegalStateException.
     */
    public void pcCopyFields(Object other, int[] fields)
    {
        Attachment attachment = (Attachment)other;
        if (attachment.pcStateManager != this.pcStateManager)
            throw new IllegalArgumentException();
        if (this.pcStateManager == null)
            throw new IllegalStateException();
        for (int i = 0; i < fields.length; ++i)
            pcCopyField(attachment, fields[i]);
    }

    /**
     * Identity belongs to Attachment itself. The class is looked up by name only on first use and
     * then cached.
     */
    public Class pcGetIDOwningClass()
    {
        return attachmentClass != null ? attachmentClass : (attachmentClass = pcClassForName("com.telsaria.workflow.core.entity.Attachment"));
    }

    /**
     * Accessor pattern for reads. Without a manager the field is returned as is. With one,
     * accessingField is called first with the absolute number, giving the manager a chance to load
     * a lazily fetched value before the plain field read.
     */
    protected static final AttachmentType pcGetattachType(Attachment attachment) {
        if (attachment.pcStateManager == null)
            return attachment.attachType;
        attachment.pcStateManager.accessingField(pcInheritedFieldCount + 0);
        return attachment.attachType;
    }

    /**
     * Accessor pattern for writes. Without a manager the field is assigned at once. With one,
     * nothing is assigned here: the old and new values go to the manager tagged SET_USER, and
     * storing the value is left to the manager.
     */
    protected static final void pcSetattachType(Attachment attachment, AttachmentType attachType) {
        if (attachment.pcStateManager == null) {
            attachment.attachType = attachType;
            return;
        }
        attachment.pcStateManager.settingObjectField(attachment, pcInheritedFieldCount + 0, attachment.attachType, attachType, StateManager.SET_USER);
    }

    protected static final String pcGetcomment(Attachment attachment) {
        if (attachment.pcStateManager == null)
            return attachment.comment;
        attachment.pcStateManager.accessingField(pcInheritedFieldCount + 1);
        return attachment.comment;
    }

    protected static final void pcSetcomment(Attachment attachment, String comment) {
        if (attachment.pcStateManager == null) {
            attachment.comment = comment;
            return;
        }
        attachment.pcStateManager.settingStringField(attachment, pcInheritedFieldCount + 1, attachment.comment, comment, StateManager.SET_USER);
    }

    protected static final FileDescriptor pcGetfile(Attachment attachment) {
        if (attachment.pcStateManager == null)
            return attachment.file;
        attachment.pcStateManager.accessingField(pcInheritedFieldCount + 2);
        return attachment.file;
    }

    protected static final void pcSetfile(Attachment attachment, FileDescriptor file) {
        if (attachment.pcStateManager == null) {
            attachment.file = file;
            return;
        }
        attachment.pcStateManager.settingObjectField(attachment, pcInheritedFieldCount + 2, attachment.file, file, StateManager.SET_USER);
    }

    protected static final String pcGetname(Attachment attachment) {
        if (attachment.pcStateManager == null)
            return attachment.name;
        attachment.pcStateManager.accessingField(pcInheritedFieldCount + 3);
        return attachment.name;
    }

    protected static final void pcSetname(Attachment attachment, String name) {
        if (attachment.pcStateManager == null) {
            attachment.name = name;
            return;
        }
        attachment.pcStateManager.settingStringField(attachment, pcInheritedFieldCount + 3, attachment.name, name, StateManager.SET_USER);
    }

    protected static final FileDescriptor pcGetrecognizedFile(Attachment attachment) {
        if (attachment.pcStateManager == null)
            return attachment.recognizedFile;
        attachment.pcStateManager.accessingField(pcInheritedFieldCount + 4);
        return attachment.recognizedFile;
    }

    protected static final void pcSetrecognizedFile(Attachment attachment, FileDescriptor recognizedFile) {
        if (attachment.pcStateManager == null) {
            attachment.recognizedFile = recognizedFile;
            return;
        }
        attachment.pcStateManager.settingObjectField(attachment, pcInheritedFieldCount + 4, attachment.recognizedFile, recognizedFile, StateManager.SET_USER);
    }

    protected static final String pcGetsignatures(Attachment attachment) {
        if (attachment.pcStateManager == null)
            return attachment.signatures;
        attachment.pcStateManager.accessingField(pcInheritedFieldCount + 5);
        return attachment.signatures;
    }

    protected static final void pcSetsignatures(Attachment attachment, String signatures) {
        if (attachment.pcStateManager == null) {
            attachment.signatures = signatures;
            return;
        }
        attachment.pcStateManager.settingStringField(attachment, pcInheritedFieldCount + 5, attachment.signatures, signatures, StateManager.SET_USER);
    }

    protected static final User pcGetsubstitutedCreator(Attachment attachment) {
        if (attachment.pcStateManager == null)
            return attachment.substitutedCreator;
        attachment.pcStateManager.accessingField(pcInheritedFieldCount + 6);
        return attachment.substitutedCreator;
    }

    protected static final void pcSetsubstitutedCreator(Attachment attachment, User substitutedCreator) {
        if (attachment.pcStateManager == null) {
            attachment.substitutedCreator = substitutedCreator;
            return;
        }
        attachment.pcStateManager.settingObjectField(attachment, pcInheritedFieldCount + 6, attachment.substitutedCreator, substitutedCreator, StateManager.SET_USER);
    }

    /**
     * versionNum is handled through the object callbacks like the reference fields, not the string
     * ones.
     */
    protected static final Integer pcGetversionNum(Attachment attachment) {
        if (attachment.pcStateManager == null)
            return attachment.versionNum;
        attachment.pcStateManager.accessingField(pcInheritedFieldCount + 7);
        return attachment.versionNum;
    }

    protected static final void pcSetversionNum(Attachment attachment, Integer versionNum) {
        if (attachment.pcStateManager == null) {
            attachment.versionNum = versionNum;
            return;
        }
        attachment.pcStateManager.settingObjectField(attachment, pcInheritedFieldCount + 7, attachment.versionNum, versionNum, StateManager.SET_USER);
    }

    protected static final Attachment pcGetversionOf(Attachment attachment) {
        if (attachment.pcStateManager == null)
            return attachment.versionOf;
        attachment.pcStateManager.accessingField(pcInheritedFieldCount + 8);
        return attachment.versionOf;
    }

    protected static final void pcSetversionOf(Attachment attachment, Attachment versionOf) {
        if (attachment.pcStateManager == null) {
            attachment.versionOf = versionOf;
            return;
        }
        attachment.pcStateManager.settingObjectField(attachment, pcInheritedFieldCount + 8, attachment.versionOf, versionOf, StateManager.SET_USER);
    }

    /**
     * Read order must mirror writeExternal: unmanaged data, detached state, state manager, then
     * fields. A change on one side needs the same change on the other.
     */
    public void readExternal(ObjectInput input)
            throws IOException, ClassNotFoundException
    {
        pcReadUnmanaged(input);
        pcSetDetachedState(input.readObject());
        pcReplaceStateManager((StateManager)input.readObject());
        readExternalFields(input);
    }

    /**
     * Superclass fields first, then these nine in the same alphabetical order that
     * writeExternalFields writes them. If the stream order differs, a cast fails with
     * ClassCastException or a value lands in the wrong field.
     */
    protected void readExternalFields(ObjectInput input)
            throws IOException, ClassNotFoundException
    {
        super.readExternalFields(input);
        this.attachType = ((AttachmentType)input.readObject());
        this.comment = ((String)input.readObject());
        this.file = ((FileDescriptor)input.readObject());
        this.name = ((String)input.readObject());
        this.recognizedFile = ((FileDescriptor)input.readObject());
        this.signatures = ((String)input.readObject());
        this.substitutedCreator = ((User)input.readObject());
        this.versionNum = ((Integer)input.readObject());
        this.versionOf = ((Attachment)input.readObject());
    }

    /**
     * Adds no unmanaged data of its own and only forwards to the superclass.
     */
    protected void pcReadUnmanaged(ObjectInput input)
            throws IOException, ClassNotFoundException
    {
        super.pcReadUnmanaged(input);
    }

    /**
     * Unmanaged data always comes first. If the manager reports writeDetached as true, it has
     * written the instance itself and the field data is skipped. An unmanaged instance instead
     * writes its detached state, then null in the slot readExternal casts to a StateManager, so
     * the reader ends up with no manager.
     */
    public void writeExternal(ObjectOutput output)
            throws IOException
    {
        pcWriteUnmanaged(output);
        // A managed instance may write itself in detached form and skip the field data
        if (this.pcStateManager != null) { if (this.pcStateManager.writeDetached(output)) return;
        }
        else { output.writeObject(pcGetDetachedState());
            output.writeObject(null); }
        writeExternalFields(output);
    }

    /**
     * Superclass fields first, then the nine fields in index order. This must match
     * readExternalFields exactly.
     */
    protected void writeExternalFields(ObjectOutput output)
            throws IOException
    {
        super.writeExternalFields(output);
        output.writeObject(this.attachType);
        output.writeObject(this.comment);
        output.writeObject(this.file);
        output.writeObject(this.name);
        output.writeObject(this.recognizedFile);
        output.writeObject(this.signatures);
        output.writeObject(this.substitutedCreator);
        output.writeObject(this.versionNum);
        output.writeObject(this.versionOf);
    }

    /**
     * Only the superclass contributes unmanaged data.
     */
    protected void pcWriteUnmanaged(ObjectOutput output)
            throws IOException
    {
        super.pcWriteUnmanaged(output);
    }

    // Class references resolved lazily by name
    static Class standardEntityClass;

    static Class attachmentTypeClass;

    static Class stringClass;

    static Class fileDescriptorClass;

    static Class userClass;

    static Class integerClass;

    /**
     * Filled on first use by pcInit or pcGetIDOwningClass, and null until then.
     */
    static Class attachmentClass;

    /**
     * Wraps the checked ClassNotFoundException in NoClassDefFoundError. Callers, including the
     * static initializer through pcInit, then need no throws clause, and a missing class surfaces
     * as an Error.
     */
    static Class pcClassForName(String className) { try { return Class.forName(className);
    }
        catch (ClassNotFoundException e)
        {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
}
