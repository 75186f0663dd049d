/*
 * Checks rules that hold on plain instances with no persistence unit. These cover setter
 * notifications, enums stored as their id strings, derived names and display text, sort order,
 * copying, soft delete, and Java serialization of an unattached entity. Recorder turns listener
 * callbacks into strings so a whole call sequence can be compared as one list.
 */
package com.telsaria.workflow.core.entity;

import com.telsaria.chile.core.model.impl.AbstractInstance;
import com.telsaria.cuba.security.entity.User;
import com.telsaria.workflow.core.global.TimeUnit;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import org.junit.Test;

import static org.junit.Assert.*;

/**
 * The entities' own rules, without a database.
 */
public class EntityRulesTest {

    /**
     * Each callback becomes one string, with a null value printed as "null", so an expected
     * sequence is just a list of strings.
     */
    static class Recorder implements AbstractInstance.PropertyListener {
        final List<String> events = new ArrayList<>();

        @Override
        public void propertyChanging(AbstractInstance instance, String property, int index, Object value) {
            events.add("changing " + property + "=" + value);
        }

        @Override
        public void propertyChanged(AbstractInstance instance, String property, Object prevValue, Object value) {
            events.add("changed " + property + " " + prevValue + "->" + value);
        }
    }

    @Test
    public void settersTellListenersOnlyOfRealChanges() {
        // OpenJPA form: propertyChanging always, propertyChanged on a change
        AttachmentType type = new AttachmentType();
        Recorder recorder = new Recorder();
        type.addListener(recorder);
        type.setName("Scan");
        type.setName("Scan");
        assertEquals(Arrays.asList("changing name=Scan", "changed name null->Scan", "changing name=Scan"),
                recorder.events);

        // EclipseLink form
        DesignScript script = new DesignScript();
        recorder = new Recorder();
        script.addListener(recorder);
        script.setName("main");
        script.setName("main");
        // The EclipseLink-form setter sends no propertyChanging, and the repeated value sends
        // nothing at all.
        assertEquals(Collections.singletonList("changed name null->main"), recorder.events);
    }

    @Test
    public void attachmentTypeLocNameFallsBackToTheMessageForItsCode() {
        AttachmentType type = new AttachmentType();
        type.setCode("scan");
        // A blank name counts as none, so the localized name falls back to the message for code
        // "scan". A non-blank name is returned as it is.
        type.setName(" ");
        assertEquals("Scanned copy", type.getLocName());
        type.setName("Scan");
        assertEquals("Scan", type.getLocName());
    }

    @Test
    public void procStateWithoutProcessShowsItsName() {
        ProcState state = new ProcState();
        state.setName("approval");
        // With no process set, toString is just the state's name.
        assertEquals("approval", state.toString());
    }

    @Test
    public void enumsAreStoredAsTheirIds() {
        CardRole role = new CardRole();
        // A new CardRole reads HOUR before any set. setTimeUnit stores the id, so DAY becomes "D"
        // and null stores null.
        assertEquals(TimeUnit.HOUR, role.getTimeUnit());
        role.setTimeUnit(TimeUnit.DAY);
        assertEquals("D", role.timeUnit);
        role.setTimeUnit(null);
        assertNull(role.timeUnit);

        ProcRole procRole = new ProcRole();
        procRole.setOrderFillingType(OrderFillingType.SEQUENTIAL);
        assertEquals("S", procRole.orderFillingType);
        // A stored id that matches no constant, like "?", reads back as null through fromId.
        procRole.orderFillingType = "?";
        assertNull(procRole.getOrderFillingType());

        Design design = new Design();
        assertEquals(DesignType.COMMON, design.getType());
        // A new Design's type column already holds COMMON's id.
        assertEquals(DesignType.COMMON.getId(), design.type);
    }

    @Test
    public void scriptFileNameIsMadeFromItsId() {
        DesignScript script = new DesignScript();
        // The name is "script_", then the id with each hyphen turned into an underscore, then
        // ".groovy"; an id of a-b-c would give script_a_b_c.groovy.
        assertEquals("script_" + script.getId().toString().replace('-', '_') + ".groovy", script.getFileName());
        assertFalse(script.getFileName().contains("-"));
    }

    @Test
    public void locValuesSortByLangWithNullFirst() {
        List<DesignLocValue> values = new ArrayList<>();
        for (String lang : new String[]{"ru", null, "en"}) {
            DesignLocValue value = new DesignLocValue();
            value.setLang(lang);
            values.add(value);
        }
        // Null sorts before any language and the rest go alphabetically, so ru, null, en becomes
        // null, en, ru; two null langs compare as 0.
        Collections.sort(values);
        assertNull(values.get(0).getLang());
        assertEquals("en", values.get(1).getLang());
        assertEquals("ru", values.get(2).getLang());
        assertEquals(0, new DesignLocValue().compareTo(new DesignLocValue()));
    }

    @Test
    public void procAppFolderCopiesTheFolderAndItsConditions() {
        ProcAppFolder source = new ProcAppFolder();
        source.setName("Mine");
        source.setFilterXml("<filter/>");
        source.setProcAppFolderXml("<conditions/>");
        ProcAppFolder copy = new ProcAppFolder();
        // copyFrom carries the name, the filter XML and the procAppFolderXml over to the copy.
        copy.copyFrom(source);
        assertEquals("Mine", copy.getName());
        assertEquals("<filter/>", copy.getFilterXml());
        assertEquals("<conditions/>", copy.getProcAppFolderXml());
    }

    @Test
    public void commentDisplayUser() {
        CardComment comment = new CardComment();
        User substituted = new User();
        substituted.setLogin("jdoe");
        comment.setSubstitutedSender(substituted);
        // With only a substituted sender the display user is empty. Once a sender is set, it
        // becomes the sender's name followed by the substitute's login in brackets.
        assertEquals("", comment.getDisplayUser());

        User sender = new User();
        sender.setLogin("admin");
        sender.setName("Administrator");
        comment.setSender(sender);
        assertEquals("Administrator [jdoe]", comment.getDisplayUser());
    }

    @Test
    public void softDeleteFollowsDeleteTs() {
        CardInfo info = new CardInfo();
        info.setDeletedBy("admin");
        // deletedBy alone does not mark the entity deleted; setting deleteTs does.
        assertFalse(info.isDeleted());
        info.setDeleteTs(new Date());
        assertTrue(info.isDeleted());
        info.setUpdateTs(new Date());
        // CardInfo keeps no update time: the getter still returns null after setUpdateTs.
        assertNull(info.getUpdateTs());
    }

    @Test
    public void unmanagedEntitySurvivesSerialization() throws Exception {
        CardRole role = new CardRole();
        role.setCreatedBy("admin");
        role.setDeleteTs(new Date(1000));
        role.setCode("initiator");
        role.setDuration(3);
        role.setTimeUnit(TimeUnit.MINUTE);
        role.setNotifyByEmail(false);
        User user = new User();
        user.setLogin("jdoe");
        role.setUser(user);

        // Java serialization of an entity with no state manager keeps the inherited stamps,
        // CardRole's own fields and the referenced user. notifyByCardInfo, never set, comes back
        // TRUE.
        CardRole copy = roundTrip(role);
        assertEquals(role.getId(), copy.getId());
        assertEquals("admin", copy.getCreatedBy());
        assertEquals(new Date(1000), copy.getDeleteTs());
        assertEquals("initiator", copy.getCode());
        assertEquals(Integer.valueOf(3), copy.getDuration());
        assertEquals(TimeUnit.MINUTE, copy.getTimeUnit());
        assertEquals(Boolean.FALSE, copy.getNotifyByEmail());
        assertEquals(Boolean.TRUE, copy.getNotifyByCardInfo());
        assertEquals("jdoe", copy.getUser().getLogin());
    }

    @SuppressWarnings("unchecked")
    static <T> T roundTrip(T object) throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
            out.writeObject(object);
        }
        try (ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray()))) {
            return (T) in.readObject();
        }
    }
}
