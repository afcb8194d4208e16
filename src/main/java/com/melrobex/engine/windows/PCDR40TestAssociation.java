/*
 * Links a test to another component and gives the link a caption of the form "Test Association
 * (<test caption>, <component caption>) ", built from both property maps. That caption, including
 * its trailing space, also becomes the association's unique id.
 */
package com.melrobex.engine.windows;

import com.melrobex.engine.api.ITestAssociation;

public class PCDR40TestAssociation extends PCDR40Association implements ITestAssociation
{
    public PCDR40TestAssociation( PCDR40Test theTest, PCDR40Component theComponent, PCDR40System theSystem )
    {
        super( "Test Association (" +
                 ((PCDR40PropertyMap)theTest.getPropertyMap()).getCaptionProperty() + ", " +
                 ((PCDR40PropertyMap)theComponent.getPropertyMap()).getCaptionProperty() + ") ",
               "",
               theTest,
               theComponent,
               theSystem );

        this.uniqueId = this.getCaption();
    }
}
