package com.melrobex.engine.api;
