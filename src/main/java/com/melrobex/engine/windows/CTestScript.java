/*
 * Builds the text of a sectioned test script for a diagnostic scenario by appending bracketed
 * section headers and key=value lines to whatever the superclass's toStringRemote returns. The
 * scenario given to every constructor supplies the complete parameter map passed to the
 * superclass, and at output time its caption, description and diagnostic cycles. A "Test Settings"
 * section holds the name, the description and the matching script parameters. Then one
 * "TestSet<n>" section per cycle lists each test's symbolic name, subtest index and device number.
 * The two output methods differ only in one extra parameter line per test.
 */
package com.melrobex.engine.windows;

import com.melrobex.engine.api.IParameter;
import com.melrobex.engine.api.IProperty;
import com.melrobex.engine.api.IPropertyMap;

import java.io.File;
import java.util.Iterator;

class CTestScript extends CScript{

  // Constants 
  final static String[] SECTIONARRAY_CTESTSCRIPT = {"Test Settings","TestSet"};

  /**
   * Read on every output call, so changes to the scenario's cycles, caption or description show up
   * in the next result.
   */
  private PCDR40DiagnosticScenario diagnosticScenario;

  CTestScript(PCDR40DiagnosticScenario diagnosticScenario)
  {
    // The scenario must be non-null, because its parameter map is read in the super call before
    // the field is set.
    super(diagnosticScenario.getParameterMapComplete());
    this.diagnosticScenario = diagnosticScenario;
  }

  CTestScript(String scriptPathName, String description, PCDR40DiagnosticScenario diagnosticScenario)
  {
    super(scriptPathName, description, diagnosticScenario.getParameterMapComplete());
    this.diagnosticScenario = diagnosticScenario;
  }

  CTestScript(File scriptFile, PCDR40DiagnosticScenario diagnosticScenario)
  {
    super(scriptFile, diagnosticScenario.getParameterMapComplete());
    this.diagnosticScenario = diagnosticScenario;
  }

  // Methods
  public String toStringRemote(){
    // Output starts from the superclass's rendering and is extended. With two cycles the result
    // gains one "[Test Settings]" block and then two test-set blocks.
    String result = super.toStringRemote();
    String keyName = null;
    // Uses the platform line separator, so lines end in \r\n on Windows and \n elsewhere.
    String newLine = System.getProperty("line.separator");
      for(int idxSection=0; idxSection<SECTIONARRAY_CTESTSCRIPT.length; idxSection++){
        // The TestSet entry never gets a plain "[TestSet]" header. The continue at the end of this
        // branch skips the shared header and parameter loop, so parameters whose script section is
        // "TestSet" are not written.
        if(SECTIONARRAY_CTESTSCRIPT[idxSection].equals("TestSet")){
          // One section per diagnostic cycle
          for(int testSetIndex=0; testSetIndex < diagnosticScenario.getDiagnosticCycles().size(); testSetIndex++){
            // Yes, 'result' does get reused here!
            IDiagnosticCyclePCDRWIN testSet = (IDiagnosticCyclePCDRWIN)(diagnosticScenario.getDiagnosticCycles().get(testSetIndex));
            // Cycle numbers start at zero: a scenario with two cycles yields "[TestSet0]" and then
            // "[TestSet1]".
            result += newLine + "[" + SECTIONARRAY_CTESTSCRIPT[idxSection] + testSetIndex + "]" + newLine;
            // Test numbers restart at zero in each cycle. A cycle with two tests writes Test0,
            // Test0Subtest0 and Test0Subtest0DeviceNumber0, then the same three keys for Test1.
            for(int testIndex=0; testIndex < testSet.getDiagnosticTests().size(); testIndex++){
              // Again, using 'result' here.
              IDiagnosticTestPCDRWIN test = (IDiagnosticTestPCDRWIN)(testSet.getDiagnosticTests().get(testIndex));
              // The association's primary must be an ITestPCDRWIN and its secondary an
              // IDevicePCDRWIN, or these casts throw ClassCastException.
              ITestPCDRWIN pcdr40Test = (ITestPCDRWIN)test.getTestAssociation().getPrimary();
              IDevicePCDRWIN pcdr40Device = (IDevicePCDRWIN)test.getTestAssociation().getSecondary();
              IPropertyMap testPropertyMap = pcdr40Test.getPropertyMap();
              IProperty symbolicNameProperty = testPropertyMap.get("apiTestSymbolicName");
              keyName = "Test" + testIndex + "=";
              result += keyName+symbolicNameProperty.getValueString() + newLine;
              IProperty subtestIndexProperty = testPropertyMap.get("apiSubtestIndex");
              // Only subtest slot 0 and device slot 0 are written, so each test adds exactly three
              // lines here.
              keyName = "Test" + testIndex + "Subtest" + "0" + "=";
              result += keyName+subtestIndexProperty.getValueString() + newLine;
              keyName = "Test" + testIndex + "Subtest" + "0" + "DeviceNumber" + "0=";
              // The number is looked up on the associated device by the test's API subtest
              // symbolic name.
              result += keyName+pcdr40Device.getDeviceNumber(pcdr40Test.getApiSubtestSymbolicName()) + newLine;
            }
          }
          continue;
        }
        result += newLine+"["+SECTIONARRAY_CTESTSCRIPT[idxSection]+"]"+newLine;
        // Parameters come out in the key set's iteration order, not in any order fixed here.
        Iterator iterator = parameterMap.keySet().iterator();
        if(SECTIONARRAY_CTESTSCRIPT[idxSection].equals("Test Settings")){
          // Name and Description always come first in the Test Settings section, ahead of any
          // matching parameters.
          result += "Name" + "="+diagnosticScenario.getCaption()+newLine;
          result += "Description" + "="+diagnosticScenario.getDescription()+newLine;
        }
        while(iterator.hasNext()){
          keyName = (String)iterator.next();
          IParameter parameter = parameterMap.get(keyName);
          // Parameters that are not PCDR40Parameter instances are skipped without output.
          if(parameter instanceof PCDR40Parameter){
            PCDR40Parameter pcdr40Parameter = (PCDR40Parameter)parameter;
            // Internal parameter type 1 marks a setting written to the script
            if(pcdr40Parameter.getInternalParameterType() == PCDR40Parameter.INTERNAL_PARAMETER_TYPE_SCRIPT
               && pcdr40Parameter.getScriptSection().equals(SECTIONARRAY_CTESTSCRIPT[idxSection])){
              String scriptKey = pcdr40Parameter.getScriptKey();
              if(pcdr40Parameter instanceof PCDR40ParameterBoolean){
                // Booleans are written as 1 or 0, so true gives "key=1". Every other type uses its
                // value string.
                result += scriptKey+"="+(((PCDR40ParameterBoolean)pcdr40Parameter).getValueBoolean().booleanValue()?"1":"0")+newLine;
              } // End if PCDR40ParameterBoolean
              else{ // Everything else
                result += scriptKey+"="+pcdr40Parameter.getValueString()+newLine;
              } // End if PCDR40ParameterBoolean
            } // End if script setting that belongs to this section
          } // End if PCDR40Parameter
        } // End while(iterator.hasNext())
      } // End for idxSection
      return result;
  }

  /**
   * Same output as toStringRemote, except that each test also gets a Parameter0 line that enables
   * it, so a test entry is four lines instead of three.
   */
  public String toStringScriptRemote(){
    String result = super.toStringRemote();
    String keyName = null;
    String newLine = System.getProperty("line.separator");
      for(int idxSection=0; idxSection<SECTIONARRAY_CTESTSCRIPT.length; idxSection++){
        if(SECTIONARRAY_CTESTSCRIPT[idxSection].equals("TestSet")){
          // One section per diagnostic cycle
          for(int testSetIndex=0; testSetIndex < diagnosticScenario.getDiagnosticCycles().size(); testSetIndex++){
            // Yes, 'result' does get reused here!
            IDiagnosticCyclePCDRWIN testSet = (IDiagnosticCyclePCDRWIN)(diagnosticScenario.getDiagnosticCycles().get(testSetIndex));
            result += newLine + "[" + SECTIONARRAY_CTESTSCRIPT[idxSection] + testSetIndex + "]" + newLine;
            for(int testIndex=0; testIndex < testSet.getDiagnosticTests().size(); testIndex++){
              // Again, using 'result' here.
              IDiagnosticTestPCDRWIN test = (IDiagnosticTestPCDRWIN)(testSet.getDiagnosticTests().get(testIndex));
              ITestPCDRWIN pcdr40Test = (ITestPCDRWIN)test.getTestAssociation().getPrimary();
              IDevicePCDRWIN pcdr40Device = (IDevicePCDRWIN)test.getTestAssociation().getSecondary();
              IPropertyMap testPropertyMap = pcdr40Test.getPropertyMap();
              IProperty symbolicNameProperty = testPropertyMap.get("apiTestSymbolicName");
              keyName = "Test" + testIndex + "=";
              result += keyName+symbolicNameProperty.getValueString() + newLine;
              IProperty subtestIndexProperty = testPropertyMap.get("apiSubtestIndex");
              keyName = "Test" + testIndex + "Subtest" + "0" + "=";
              result += keyName+subtestIndexProperty.getValueString() + newLine;
              keyName = "Test" + testIndex + "Subtest" + "0" + "DeviceNumber" + "0=";
              result += keyName+pcdr40Device.getDeviceNumber(pcdr40Test.getApiSubtestSymbolicName()) + newLine;
              // The escaped quotes are part of the value, so the first test's line reads
              // Test0Parameter0="settings/Enabled=true".
              keyName = "Test" + testIndex + "Parameter0=\"settings/Enabled=true\"";
              result += keyName + newLine;
            }
          }
          continue;
        }
        result += newLine+"["+SECTIONARRAY_CTESTSCRIPT[idxSection]+"]"+newLine;
        Iterator iterator = parameterMap.keySet().iterator();
        if(SECTIONARRAY_CTESTSCRIPT[idxSection].equals("Test Settings")){
          result += "Name" + "="+diagnosticScenario.getCaption()+newLine;
          result += "Description" + "="+diagnosticScenario.getDescription()+newLine;
        }
        while(iterator.hasNext()){
          keyName = (String)iterator.next();
          IParameter parameter = parameterMap.get(keyName);
          if(parameter instanceof PCDR40Parameter){
            PCDR40Parameter pcdr40Parameter = (PCDR40Parameter)parameter;
            // Internal parameter type 1 marks a setting written to the script
            if(pcdr40Parameter.getInternalParameterType() == PCDR40Parameter.INTERNAL_PARAMETER_TYPE_SCRIPT
               && pcdr40Parameter.getScriptSection().equals(SECTIONARRAY_CTESTSCRIPT[idxSection])){
              String scriptKey = pcdr40Parameter.getScriptKey();
              if(pcdr40Parameter instanceof PCDR40ParameterBoolean){
                result += scriptKey+"="+(((PCDR40ParameterBoolean)pcdr40Parameter).getValueBoolean().booleanValue()?"1":"0")+newLine;
              } // End if PCDR40ParameterBoolean
              else{ // Everything else
                result += scriptKey+"="+pcdr40Parameter.getValueString()+newLine;
              } // End if PCDR40ParameterBoolean
            } // End if script setting that belongs to this section
          } // End if PCDR40Parameter
        } // End while(iterator.hasNext())
      } // End for idxSection
      // Nothing is cached; each call rebuilds the whole string from the current scenario and
      // parameter map.
      return result;
  }

} // End CTestScript
