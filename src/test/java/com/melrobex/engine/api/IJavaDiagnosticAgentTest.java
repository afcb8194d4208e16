/*
 * Exercises the diagnostic agent shared by the suite: its identity, its system, serialization,
 * scenario runs in this JVM and in a child JVM, file loading, and creation of cycles and tests.
 * setUp copies the suite's agent into a static field before each test. Private helpers scan the
 * system's component list for test associations, which the cycle and test creation checks turn
 * into diagnostic tests. Several assertions pin exact class names and strings returned by the
 * Windows engine, so a run against another engine fails them.
 */
package com.melrobex.engine.api;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Vector;

import junit.framework.Assert;
import junit.framework.TestCase;

public class IJavaDiagnosticAgentTest extends TestCase
{
    private static IJavaDiagnosticAgent agent = null;
    
    public IJavaDiagnosticAgentTest(String inName)
    {
        super(inName);
    }
    
    public void setUp()
    {
    	agent = PCDR40ApiTestSuite.agent;
    }
    
    public void testAgent()
    {
    	Assert.assertNotNull(agent);
    	
    	// Checks that equals is reflexive for the agent.
    	Assert.assertEquals(agent, agent);
    	
    	String agentClassName = agent.getClass().toString();
    	// Expects the Windows engine class itself as the suite's agent.
    	Assert.assertEquals(agentClassName, "class com.melrobex.engine.windows.PCDR40JavaDiagnosticAgent");
    	
    	String apiClassName = IJavaDiagnosticAgent.class.toString();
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
    	// Serializes the agent into an in-memory byte array, reads a copy back, and compares how
    	// many components the two systems report.
    	ByteArrayOutputStream bytes = new ByteArrayOutputStream();
    	ObjectOutputStream out = new ObjectOutputStream(bytes);
    	out.writeObject(agent);
    	out.close();
    	IJavaDiagnosticAgent copy = (IJavaDiagnosticAgent) new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray())).readObject();
    	Assert.assertEquals(agent.getSystem().getComponents().size(), copy.getSystem().getComponents().size());
    }
    
    /**
     * A cancel timeout that the scenario never reaches lets its tests finish.
     */
    public void testExampleScenarioRunsUntilTheCancelTimeout()
    {
    	Assert.assertEquals(IDiagnosticResult.PASS, PCDR40ApiTestSuite.runExampleScenario(agent, 60000).getDiagnosticResult().getResultValue());
    }

    /**
     * ExampleMain, run as its own program, lets its scenario's tests finish.
     */
    public void testExampleMainRunsTheScenarioToTheEnd() throws Exception
    {
    	// Starts ExampleMain in a fresh JVM using this JVM's executable, class path, native
    	// library path and melrobex.home property. Its error stream is merged into its output so
    	// that one reader sees everything.
    	Process process = new ProcessBuilder(System.getProperty("java.home") + File.separator + "bin" + File.separator + "java",
    		"-cp", System.getProperty("java.class.path"), "-Djava.library.path=" + System.getProperty("java.library.path"),
    		"-Dmelrobex.home=" + System.getProperty("melrobex.home"), ExampleMain.class.getName()).redirectErrorStream(true).start();
    	BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()));
    	StringBuffer output = new StringBuffer();
    	// Draining all output before waitFor keeps the child from blocking on a full pipe.
    	for (String line = reader.readLine(); line != null; line = reader.readLine())
    		output.append(line).append('\n');
    	reader.close();
    	// The collected output is each assertion's message, so a failure shows what the child
    	// printed. Success needs exit code 0, the third test at 100 percent with a Pass result,
    	// and no Cancelled anywhere.
    	Assert.assertEquals(output.toString(), 0, process.waitFor());
    	Assert.assertTrue(output.toString(), output.indexOf("Example Test 3: Percent Complete = 100, Result = Pass") != -1);
    	Assert.assertEquals(output.toString(), -1, output.indexOf("Cancelled"));
    }

    /**
     * Loading a saved scenario leaves no file open.
     */
    public void testLoadFromFileClosesTheFile() throws Exception
    {
    	File file = File.createTempFile("scenario", ".ini");
    	file.deleteOnExit();
    	IDiagnosticScenario scenario = PCDR40ApiTestSuite.exampleScenario;
    	Assert.assertTrue(scenario.saveToFile(file));
    	// The copy starts with an empty caption, description and cycle list, and its first load
    	// from the saved file must succeed.
    	IDiagnosticScenario copy = agent.createDiagnosticScenario("", "", new Vector());
    	Assert.assertTrue(copy.loadFromFile(file));
    	// The first load runs before counting so that only the second load is measured; if that
    	// load left the file open, the count after it would be one higher.
    	int open = descriptorsOpenOn(file);
    	copy.loadFromFile(file);
    	Assert.assertEquals(open, descriptorsOpenOn(file));
    }

    /**
     * Counts the descriptors of this process whose link in /proc/self/fd leads to the file, so
     * that what the rest of the process opens or closes meanwhile does not count.
     */
    private static int descriptorsOpenOn(File file) throws IOException
    {
    	// Uses the canonical path so that it compares equal to the resolved descriptor links, even
    	// when the temp path is relative or passes through a symbolic link.
    	Path target = file.getCanonicalFile().toPath();
    	int count = 0;
    	File[] descriptors = new File("/proc/self/fd").listFiles();
    	for (int i = 0; i < descriptors.length; i++)
    	{
    		try
    		{
    			if (Files.readSymbolicLink(descriptors[i].toPath()).equals(target))
    				count++;
    		}
    		catch (IOException closedMeanwhile)
    		{
    			// the descriptor was closed after the listing, such as the listing's own
    		}
    	}
    	return count;
    }

    public void testCreateDiagnosticCycle()
    {
        // getDiagnosticTests builds one diagnostic test per association, so the cycle receives one
        // test for every association on the system.
        Assert.assertNotNull(agent.createDiagnosticCycle(agent.getCaption(), agent.getDescription(), getDiagnosticTests()));
    }
    
    public void testCreateDiagnosticTest()
    {
        Assert.assertNotNull(getTestAssociations());
        // get(0) requires the system to report at least one test association.
        Assert.assertNotNull(agent.createDiagnosticTest("test", "testing createDiagnosticTest()",
             (com.melrobex.engine.api.ITestAssociation) getTestAssociations().get(0)));
    }
    
    public void testGetCaption()
    {
        Assert.assertNotNull(agent.getCaption());
        // Pins the agent caption to a fixed string, then checks that a new cycle keeps exactly the
        // caption it was given.
        Assert.assertEquals(agent.getCaption(), "PC-Doctor for Windows 4.1");
        IDiagnosticCycle cycle = agent.createDiagnosticCycle("Test Caption!!!", agent.getDescription(), getDiagnosticTests());
        Assert.assertNotNull(cycle.getCaption());
        Assert.assertEquals(cycle.getCaption(), "Test Caption!!!");
    }
    
    public void testGetDescription()
    {
        Assert.assertNotNull(agent.getDescription());
        // The agent description is expected to be empty, while a new cycle keeps the description
        // it was given.
        Assert.assertEquals(agent.getDescription(), "");
        IDiagnosticCycle cycle = agent.createDiagnosticCycle("Test Caption!!!", "Test Description!!!", getDiagnosticTests());
        Assert.assertNotNull(cycle.getDescription());
        Assert.assertEquals(cycle.getDescription(), "Test Description!!!");
    }
    
    public void testGetVersionString()
    {
        Assert.assertNotNull(agent.getVersionString());
        // The version string is also expected to be empty.
        Assert.assertEquals(agent.getVersionString(), "");
    }
    
    private ISystem getSystem()
    {
        return agent.getSystem();
    }

    private List getTests()
    {
        // Keeps only ITest components, in the order getComponents returns them.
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
     * One diagnostic test for each ITestAssociation, the steps createDiagnosticCycle takes.
     */
    private List getDiagnosticTests()
    {
        Vector tests = new Vector();
        // Each diagnostic test is captioned test and bound to one association, in list order.
        for (java.util.Iterator i = getTestAssociations().iterator(); i.hasNext();)
            tests.add(agent.createDiagnosticTest("test", "testing createDiagnosticCycle()", (ITestAssociation) i.next()));
        return tests;
    }

    private List getTestAssociations()
    {
        java.util.Iterator i = getSystem().getComponents().iterator();
        Vector associations = new Vector();
        com.melrobex.engine.api.IComponent nextComponent = null;
        while (i.hasNext())
        {
            nextComponent = (com.melrobex.engine.api.IComponent) i.next();
            // Keeps only ITestAssociation components; all other components are skipped.
            if (nextComponent instanceof ITestAssociation)
                associations.add(nextComponent);
        }
        return associations;
    }
    
}
