/*
 * Inherits every FileCategoryTest test so LoggerTestSuite can rerun them under CONSOLE logging.
 */
package com.melrobex.common.log;

public class FileCategoryTestConsole extends FileCategoryTest
{
    
    public FileCategoryTestConsole(String name)
    {
        super(name);
    }
} // FileCategoryTestConsole
