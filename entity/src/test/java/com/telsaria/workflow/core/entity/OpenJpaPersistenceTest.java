/*
 * Saves small graphs of new entities through the OpenJPA persistence unit, opened once for the
 * class and closed after the last test, then reads them back by id. Checks cover references and
 * version chains, querying by a base entity, unset defaults, enum ids and embedded values. They
 * also cover lazy loading, managed updates and version bumps, serialization and merge of detached
 * instances, and the state-manager guard of pcCopyFields. Each test saves all the objects it built
 * in a single fixture call.
 */
package com.telsaria.workflow.core.entity;

import com.telsaria.cuba.core.entity.FileDescriptor;
import com.telsaria.cuba.security.entity.Role;
import com.telsaria.cuba.security.entity.User;
import com.telsaria.workflow.core.global.TimeUnit;

import java.util.Date;
import java.util.List;

import javax.persistence.EntityManager;

import org.apache.openjpa.enhance.PersistenceCapable;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import static org.junit.Assert.*;

/**
 * The entities in OpenJPA-enhanced form stored and loaded by OpenJPA, their host.
 */
public class OpenJpaPersistenceTest {

    private static PersistenceFixture unit;

    @BeforeClass
    public static void open() {
        // Selects the OpenJPA unit by name; the EclipseLink test opens "workflow-eclipselink" the
        // same way.
        unit = new PersistenceFixture("workflow-openjpa");
    }

    @AfterClass
    public static void close() {
        unit.emf.close();
    }

    @Test
    public void attachmentsKeepTheirTypeFileAndVersionChain() {
        AttachmentType type = new AttachmentType();
        type.setCode("scan");
        FileDescriptor file = new FileDescriptor();
        file.setName("contract.pdf");
        Card card = new Card();
        CardAttachment first = new CardAttachment();
        // init is called only on the first attachment and leaves its versionNum at 1, so the
        // second gets 1 + 1 = 2 below.
        first.init();
        first.setName("contract");
        first.setAttachType(type);
        first.setFile(file);
        first.setCard(card);
        CardAttachment second = new CardAttachment();
        second.setName("contract, signed");
        second.setVersionOf(first);
        second.setVersionNum(first.getVersionNum() + 1);
        second.setCard(card);
        unit.save(type, file, card, first, second);

        // Querying the base entity wf$Attachment returns the CardAttachment rows. Ordering by
        // versionNum puts the first version at index 0 and the second at 1.
        List<Attachment> found = unit.emf.createEntityManager()
                .createQuery("select a from wf$Attachment a where a.id in (:first, :second) order by a.versionNum",
                        Attachment.class)
                .setParameter("first", first.getId()).setParameter("second", second.getId()).getResultList();
        assertEquals(2, found.size());
        Attachment loaded = found.get(0);
        // getClassName names the concrete subclass of the loaded row.
        assertEquals("CardAttachment", loaded.getClassName());
        assertEquals(Integer.valueOf(1), loaded.getVersionNum());
        // The type was saved with only the code "scan", so its localized name falls back to
        // "Scanned copy".
        assertEquals("Scanned copy", loaded.getAttachType().getLocName());
        assertEquals("contract.pdf", loaded.getFile().getName());
        // Both rows come from one entity manager, so the second's versionOf is the very instance
        // found first, not a copy.
        assertSame(loaded, found.get(1).getVersionOf());
        assertEquals(Integer.valueOf(2), found.get(1).getVersionNum());
    }

    @Test
    public void cardInfoIsSoftDeleted() {
        User user = new User();
        user.setLogin("jdoe");
        Card card = new Card();
        CardInfo info = new CardInfo();
        info.setCard(card);
        info.setUser(user);
        info.setType(CardInfo.TYPE_OVERDUE);
        info.setDescription("Overdue");
        info.setActivity("Approval");
        // The record is saved already soft-deleted, yet loading by id still returns it, with
        // isDeleted true.
        info.setDeleteTs(new Date());
        info.setDeletedBy("admin");
        unit.save(user, card, info);

        CardInfo loaded = unit.load(CardInfo.class, info.getId());
        assertEquals(Integer.valueOf(CardInfo.TYPE_OVERDUE), loaded.getType());
        assertEquals("Overdue", loaded.getDescription());
        assertEquals("Approval", loaded.getActivity());
        assertEquals("jdoe", loaded.getUser().getLogin());
        assertEquals(card.getId(), loaded.getCard().getId());
        assertTrue(loaded.isDeleted());
        assertEquals("admin", loaded.getDeletedBy());
    }

    @Test
    public void cardRoleKeepsItsUnitAndFlags() {
        Card card = new Card();
        CardRole role = new CardRole();
        role.setCard(card);
        role.setCode("approver");
        role.setDuration(2);
        role.setTimeUnit(TimeUnit.DAY);
        role.setNotifyByCardInfo(false);
        role.setSortOrder(1);
        unit.save(card, role);

        CardRole loaded = unit.load(CardRole.class, role.getId());
        assertEquals(TimeUnit.DAY, loaded.getTimeUnit());
        assertEquals(Integer.valueOf(2), loaded.getDuration());
        // notifyByEmail was never set and reads back TRUE, while notifyByCardInfo keeps the false
        // it was given.
        assertEquals(Boolean.TRUE, loaded.getNotifyByEmail());
        assertEquals(Boolean.FALSE, loaded.getNotifyByCardInfo());
        assertEquals("approver", loaded.getCode());
    }

    @Test
    public void procRoleKeepsItsDefaultActors() {
        Proc proc = new Proc();
        Role secRole = new Role();
        ProcRole role = new ProcRole();
        role.setProc(proc);
        role.setRole(secRole);
        role.setCode("approver");
        role.setName("Approver");
        role.setMultiUser(true);
        role.setOrderFillingType(OrderFillingType.PARALLEL);
        User user = new User();
        user.setLogin("jdoe");
        DefaultProcActor actor = new DefaultProcActor();
        actor.setProcRole(role);
        actor.setUser(user);
        actor.setSortOrder(1);
        unit.save(proc, secRole, role, user, actor);

        ProcRole loaded = unit.load(ProcRole.class, role.getId());
        assertEquals(OrderFillingType.PARALLEL, loaded.getOrderFillingType());
        assertEquals(Boolean.TRUE, loaded.getMultiUser());
        // invisible was never set and reads back FALSE. The role's actor list was never filled by
        // hand; it comes from the actor's reference to the role, and the actor points back at the
        // same loaded role.
        assertEquals(Boolean.FALSE, loaded.getInvisible());
        assertEquals(1, loaded.getDefaultProcActors().size());
        DefaultProcActor loadedActor = loaded.getDefaultProcActors().get(0);
        assertEquals("jdoe", loadedActor.getUser().getLogin());
        // The actor's notifyByEmail, never set, reads back TRUE.
        assertEquals(Boolean.TRUE, loadedActor.getNotifyByEmail());
        assertSame(loaded, loadedActor.getProcRole());
    }

    @Test
    public void processVariablesKeepTheirNameAndOwner() {
        Card card = new Card();
        Proc proc = new Proc();
        // Both variable kinds inherit name from AbstractProcessVariable, so this checks its
        // OpenJPA accessors under each subclass mapping.
        CardVariable cardVariable = new CardVariable();
        cardVariable.setName("amount");
        cardVariable.setCard(card);
        ProcVariable procVariable = new ProcVariable();
        procVariable.setName("limit");
        procVariable.setProc(proc);
        unit.save(card, proc, cardVariable, procVariable);

        CardVariable loadedCardVariable = unit.load(CardVariable.class, cardVariable.getId());
        assertEquals("amount", loadedCardVariable.getName());
        assertEquals(card.getId(), loadedCardVariable.getCard().getId());
        ProcVariable loadedProcVariable = unit.load(ProcVariable.class, procVariable.getId());
        assertEquals("limit", loadedProcVariable.getName());
        assertEquals(proc.getId(), loadedProcVariable.getProc().getId());
    }

    @Test
    public void designKeepsItsTypeMatrixAndParts() {
        Design design = new Design();
        design.setName("Contract approval");
        design.setNotificationMatrix(new byte[]{1, 2, 3});
        design.setCompileTs(new Date(5000));
        DesignScript script = new DesignScript();
        script.setName("check");
        script.setDesign(design);
        DesignProcessVariable variable = new DesignProcessVariable();
        variable.setName("amount");
        variable.setDesign(design);
        DesignFile file = new DesignFile();
        file.setDesign(design);
        unit.save(design, script, variable, file);

        Design loaded = unit.load(Design.class, design.getId());
        // type and shouldBeOverridden were never set; they come back as COMMON and FALSE.
        assertEquals(DesignType.COMMON, loaded.getType());
        // The notification matrix is stored as bytes and compared element by element.
        assertArrayEquals(new byte[]{1, 2, 3}, loaded.getNotificationMatrix());
        assertEquals(new Date(5000), loaded.getCompileTs());
        // Scripts, process variables and files were saved from their own side and are read here
        // through the design's collections.
        assertEquals("check", loaded.getScripts().iterator().next().getName());
        DesignProcessVariable loadedVariable = loaded.getDesignProcessVariables().iterator().next();
        assertEquals("amount", loadedVariable.getName());
        assertEquals(Boolean.FALSE, loadedVariable.getShouldBeOverridden());
        assertSame(loaded, loaded.getDesignFiles().get(0).getDesign());
    }

    @Test
    public void procStateIsNamedThroughItsProcess() {
        Proc proc = new Proc();
        proc.setMessagesPack("com.telsaria.workflow.test");
        ProcState state = new ProcState();
        state.setName("approval");
        state.setProc(proc);
        unit.save(proc, state);

        // The name "approval" is localized through the process's messages pack, giving "Approval".
        assertEquals("Approval", unit.load(ProcState.class, state.getId()).getLocName());
    }

    @Test
    public void procAppFolderIsJoinedToItsAppFolder() {
        ProcAppFolder folder = new ProcAppFolder();
        folder.setName("On approval");
        folder.setProcAppFolderXml("<conditions/>");
        unit.save(folder);

        // The query names the AppFolder entity but returns a ProcAppFolder carrying its own
        // column, so the subclass row is joined to the base row.
        Object loaded = unit.emf.createEntityManager().createQuery("select f from sys$AppFolder f where f.id = :id")
                .setParameter("id", folder.getId()).getSingleResult();
        assertTrue(loaded instanceof ProcAppFolder);
        assertEquals("On approval", ((ProcAppFolder) loaded).getName());
        assertEquals("<conditions/>", ((ProcAppFolder) loaded).getProcAppFolderXml());
    }

    @Test
    public void cardEmbedsItsFamily() {
        Card parent = new Card();
        Card card = new Card();
        ProcFamily family = new ProcFamily();
        // The family is embedded in the card's row, and its reference to the parent card survives
        // the round trip with it.
        family.setCard(parent);
        family.setJbpmProcessId("contract.7");
        card.setProcFamily(family);
        unit.save(parent, card);

        ProcFamily loaded = unit.load(Card.class, card.getId()).getProcFamily();
        assertEquals("contract.7", loaded.getJbpmProcessId());
        assertEquals(parent.getId(), loaded.getCard().getId());
    }

    @Test
    public void timerKeepsItsAction() {
        Card card = new Card();
        TimerEntity timer = new TimerEntity();
        timer.setCard(card);
        timer.setDueDate(new Date(60000));
        timer.setActivity("Approval");
        timer.setActionClass("com.example.Remind");
        timer.setActionParams("days=1");
        timer.setJbpmExecutionId("contract.7");
        unit.save(card, timer);

        TimerEntity loaded = unit.load(TimerEntity.class, timer.getId());
        // Due date, action class, params and execution id read back as given, and the card
        // reference resolves by id.
        assertEquals(new Date(60000), loaded.getDueDate());
        assertEquals("com.example.Remind", loaded.getActionClass());
        assertEquals("days=1", loaded.getActionParams());
        assertEquals("contract.7", loaded.getJbpmExecutionId());
        assertEquals(card.getId(), loaded.getCard().getId());
    }

    @Test
    public void lazyReferenceLoadsOnFirstAccess() {
        Card card = new Card();
        CardAttachment attachment = new CardAttachment();
        attachment.setCard(card);
        unit.save(card, attachment);

        CardAttachment loaded = unit.load(CardAttachment.class, attachment.getId());
        // Right after load the raw card field is still null. The getter loads the card on first
        // access and fills the field.
        assertNull(loaded.card);
        assertEquals(card.getId(), loaded.getCard().getId());
        assertNotNull(loaded.card);
    }

    @Test
    public void managedChangeIsWrittenOnCommit() {
        AttachmentType type = new AttachmentType();
        type.setName("Scan");
        unit.save(type);

        EntityManager em = unit.emf.createEntityManager();
        em.getTransaction().begin();
        AttachmentType managed = em.find(AttachmentType.class, type.getId());
        managed.setName("Scanned");
        managed.setIsDefault(true);
        em.getTransaction().commit();
        em.close();

        AttachmentType loaded = unit.load(AttachmentType.class, type.getId());
        assertEquals("Scanned", loaded.getName());
        assertEquals(Boolean.TRUE, loaded.getIsDefault());
        // Both changes are committed together and the version ends at 2, one above the 1 a fresh
        // save has.
        assertEquals(Integer.valueOf(2), loaded.getVersion());
    }

    @Test
    public void detachedInstanceSurvivesSerialization() throws Exception {
        Design design = new Design();
        design.setName("Contract approval");
        DesignScript script = new DesignScript();
        script.setName("check");
        script.setDesign(design);
        unit.save(design, script);

        EntityManager em = unit.emf.createEntityManager();
        DesignScript loadedScript = em.find(DesignScript.class, script.getId());
        // The design is read through the script, and the scripts collection below is sized, before
        // the entity manager closes. So both are loaded when the instances detach.
        assertEquals("Contract approval", loadedScript.getDesign().getName());
        Design loadedDesign = em.find(Design.class, design.getId());
        loadedDesign.getScripts().size();
        em.close();

        // Serializing the detached script keeps its loaded design with it.
        DesignScript scriptCopy = EntityRulesTest.roundTrip(loadedScript);
        assertEquals("check", scriptCopy.getName());
        assertEquals("Contract approval", scriptCopy.getDesign().getName());
        Design designCopy = EntityRulesTest.roundTrip(loadedDesign);
        assertEquals(design.getId(), designCopy.getId());
        // Version 1 shows the save was the only write so far.
        assertEquals(Integer.valueOf(1), designCopy.getVersion());
        assertEquals(DesignType.COMMON, designCopy.getType());
        assertEquals("check", designCopy.getScripts().iterator().next().getName());

        em = unit.emf.createEntityManager();
        em.getTransaction().begin();
        // Merging the deserialized copy attaches it again, and the rename made on the merged
        // instance is written at commit.
        em.merge(designCopy).setName("Renamed");
        em.getTransaction().commit();
        // A fresh load sees the renamed design.
        assertEquals("Renamed", unit.load(Design.class, design.getId()).getName());
    }

    @Test
    public void fieldsAreNotCopiedBetweenStateManagers() {
        ProcState state = new ProcState();
        state.setName("draft");
        unit.save(state);

        // The test expects two separate loads to yield instances under different state managers,
        // so copying field 0 from one to the other must fail with IllegalArgumentException.
        PersistenceCapable one = unit.load(ProcState.class, state.getId());
        PersistenceCapable other = unit.load(ProcState.class, state.getId());
        try {
            one.pcCopyFields(other, new int[]{0});
            fail();
        } catch (IllegalArgumentException expected) {
        }
    }
}
