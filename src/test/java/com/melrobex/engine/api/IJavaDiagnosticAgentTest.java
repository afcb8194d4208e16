package com.melrobex.engine.api;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.List;
import java.util.Vector;

import junit.framework.Assert;
import junit.framework.TestCase;

/**
 * Every test runs against the shared agent from PCDR40ApiTestSuite, so state left by one test
 * (such as cycles it created) is visible to the next.
 */
public class IJavaDiagnosticAgentTest extends TestCase
{
    private static IJavaDiagnosticAgent agent = null;
    
    public IJavaDiagnosticAgentTest(String inName)
    {
        super(inName);
    }
    
    public void setUp()
    {
    	// Re-read before each test. If the suite's agent is null, testAgent fails and the other
    	// tests throw NullPointerException.
    	agent = PCDR40ApiTestSuite.agent;
    }
    
    public void testAgent()
    {
    	Assert.assertNotNull(agent);
    	
    	Assert.assertEquals(agent, agent);
    	
    	String agentClassName = agent.getClass().toString();
    	// Class.toString() prefixes "class ", so renaming or moving the implementation class
    	// breaks this check.
    	Assert.assertEquals(agentClassName, "class com.melrobex.engine.windows.PCDR40JavaDiagnosticAgent");
    	
    	String apiClassName = IJavaDiagnosticAgent.class.toString();
    	// For an interface, toString() prefixes "interface " instead of "class ".
    	Assert.assertEquals(apiClassName, "interface com.melrobex.engine.api.IJavaDiagnosticAgent");
    }
    
    public void testGetSystems()
    {
    	Assert.assertNotNull(agent.getSystem());
    }

    /**
     * CompleteExample writes the agent to a file and runs its demo again on the copy read back.
     */
    public void testAgentIsSerializable() throws Exception
    {
    	ByteArrayOutputStream bytes = new ByteArrayOutputStream();
    	ObjectOutputStream out = new ObjectOutputStream(bytes);
    	out.writeObject(agent);
    	out.close();
    	IJavaDiagnosticAgent copy = (IJavaDiagnosticAgent) new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray())).readObject();
    	Assert.assertEquals(agent.getSystem().getComponents().size(), copy.getSystem().getComponents().size());
    }
    
    public void testCreateDiagnosticCycle()
    {
        Assert.assertNotNull(agent.createDiagnosticCycle(agent.getCaption(), agent.getDescription(), getTests()));
    }
    
    public void testCreateDiagnosticTest()
    {
        Assert.assertNotNull(getTestAssociations());
        // get(0) throws IndexOutOfBoundsException when the system has no ITestAssociation
        // components. The list itself is never null.
        Assert.assertNotNull(agent.createDiagnosticTest("test", "testing createDiagnosticTest()",
             (com.melrobex.engine.api.ITestAssociation) (((java.util.List) getTestAssociations()).get(0))));
    }
    
    public void testGetCaption()
    {
        Assert.assertNotNull(agent.getCaption());
        Assert.assertEquals(agent.getCaption(), "PC-Doctor for Windows 4.1");
        IDiagnosticCycle cycle = agent.createDiagnosticCycle("Test Caption!!!", agent.getDescription(), getTests());
        Assert.assertNotNull(cycle.getCaption());
        Assert.assertEquals(cycle.getCaption(), "Test Caption!!!");
    }
    
    public void testGetDescription()
    {
        Assert.assertNotNull(agent.getDescription());
        // The agent is expected to report an empty description, not null.
        Assert.assertEquals(agent.getDescription(), "");
        IDiagnosticCycle cycle = agent.createDiagnosticCycle("Test Caption!!!", "Test Description!!!", getTests());
        Assert.assertNotNull(cycle.getDescription());
        Assert.assertEquals(cycle.getDescription(), "Test Description!!!");
    }
    
    public void testGetVersionString()
    {
        Assert.assertNotNull(agent.getVersionString());
        Assert.assertEquals(agent.getVersionString(), "");
    }
    
    private ISystem getSystem()
    {
        return agent.getSystem();
    }

    /**
     * Keeps only components implementing ITest, in getComponents() order. The result may be empty.
     */
    private List getTests()
    {
        java.util.Iterator i = getSystem().getComponents().iterator();
        Vector tests = new Vector();
        com.melrobex.engine.api.IComponent nextComponent = null;
        while (i.hasNext())
        {
            nextComponent = (com.melrobex.engine.api.IComponent) i.next();
            if (nextComponent instanceof ITest)
                tests.add(nextComponent);
        }
        return tests;
    }
    
    /**
     * Same filter as getTests, but for ITestAssociation components.
     */
    private List getTestAssociations()
    {
        java.util.Iterator i = getSystem().getComponents().iterator();
        Vector tests = new Vector();
        com.melrobex.engine.api.IComponent nextComponent = null;
        while (i.hasNext())
        {
            nextComponent = (com.melrobex.engine.api.IComponent) i.next();
            if (nextComponent instanceof ITestAssociation)
                tests.add(nextComponent);
        }
        return tests;
    }
    
}
